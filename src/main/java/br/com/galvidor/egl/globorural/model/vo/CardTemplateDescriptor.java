package br.com.galvidor.egl.globorural.model.vo;

/**
 * A card template as the delivery service describes it.
 */
public class CardTemplateDescriptor extends EntityDescriptor {
}
