package br.com.galvidor.egl.globorural.model.vo;

import java.util.List;

/**
 * A layout as the delivery service describes it.
 */
public class LayoutDescriptor extends EntityDescriptor {
    public List<CardTemplateDescriptor> cardTemplates;
}
