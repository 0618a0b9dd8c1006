package br.com.galvidor.egl.globorural.model.vo;

/**
 * A card template as the delivery service describes it.
 */
public class CardTemplateDescriptor extends EntityDescriptor {
    /**
     * The template's number among the layout's templates; null in a shell.
     */
    public Integer index;
}
