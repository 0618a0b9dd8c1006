package br.com.galvidor.egl.globorural.model.vo;

import java.util.List;

/**
 * A shared resource as the delivery service describes it.
 */
public class SharedResourceDescriptor extends EntityDescriptor {
    /**
     * The href of the resource's folder, ending in '/'.
     */
    public String manifestHref;
    /**
     * The resource's files, by their paths in the folder.
     */
    public List<String> files;
}
