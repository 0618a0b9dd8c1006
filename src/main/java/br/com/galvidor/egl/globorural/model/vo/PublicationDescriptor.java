package br.com.galvidor.egl.globorural.model.vo;

/**
 * The publication as the delivery service describes it.
 */
public class PublicationDescriptor extends EntityDescriptor {
}
