package br.com.galvidor.egl.globorural.model.vo;

/**
 * One file listed in a manifest.
 */
public class Resource {
    /**
     * The file's href: its content's manifest href followed by its path in the content's folder.
     */
    public String href;
    public String md5;
}
