package br.com.galvidor.egl.globorural.model.vo;

/**
 * The publication as the delivery service describes it.
 */
public class PublicationDescriptor extends EntityDescriptor {
    /**
     * The publication's top level collection, usually a shell.
     */
    public CollectionDescriptor topLevelContent;
}
