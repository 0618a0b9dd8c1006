package br.com.galvidor.egl.globorural.model.vo;

/**
 * An article or dynamic banner as the delivery service describes it.
 */
public class DynamicContentDescriptor extends ContentDescriptor {
}
