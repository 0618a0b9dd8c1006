package br.com.galvidor.egl.globorural.model.vo;

/**
 * One file listed in a manifest.
 */
public class Resource {
    public String md5;
}
