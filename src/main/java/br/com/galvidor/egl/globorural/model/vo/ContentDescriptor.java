package br.com.galvidor.egl.globorural.model.vo;

/**
 * A content element (collection, article, banner, ...) as the delivery service describes it.
 */
public class ContentDescriptor extends EntityDescriptor {
    public String title;
}
