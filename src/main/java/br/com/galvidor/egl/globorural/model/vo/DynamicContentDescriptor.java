package br.com.galvidor.egl.globorural.model.vo;

/**
 * An article or dynamic banner as the delivery service describes it.
 */
public class DynamicContentDescriptor extends ContentDescriptor {
    /**
     * The href of the content's manifest.json.
     */
    public String contentHref;
    /**
     * The href of the content's folder, ending in '/'.
     */
    public String manifestHref;
}
