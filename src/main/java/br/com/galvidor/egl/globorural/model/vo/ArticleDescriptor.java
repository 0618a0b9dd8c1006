package br.com.galvidor.egl.globorural.model.vo;

import java.util.List;

/**
 * An article as the delivery service describes it.
 */
public class ArticleDescriptor extends DynamicContentDescriptor {
    /**
     * True when the article's pages are shown fitted to the screen.
     */
    public boolean isFitToScreen;
    public String productIdsHref;
    public List<String> productIds;
}
