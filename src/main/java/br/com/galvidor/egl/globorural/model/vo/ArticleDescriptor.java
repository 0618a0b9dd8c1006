package br.com.galvidor.egl.globorural.model.vo;

import java.util.List;

/**
 * An article as the delivery service describes it.
 */
public class ArticleDescriptor extends DynamicContentDescriptor {
    public String productIdsHref;
    public List<String> productIds;
}
