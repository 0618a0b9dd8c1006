package br.com.galvidor.egl.globorural.collectionview.controller;

import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.DynamicContent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decisions about an article's kind and about what must be refreshed before it is shown.
 */
@Singleton
public class ArticleViewUtils {

    @Inject
    public ArticleViewUtils() {
    }

    public boolean isHtmlArticle(DynamicContent dynamicContent) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public boolean needsUpdateOperation(Article article, Collection collection) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public boolean needsRefresh(DynamicContent dynamicContent) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public boolean needsSynchronousEntitlementRefresh(Collection collection, Article article) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public boolean needsEntitlementRefresh(Collection collection) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public boolean needsEntitlementRefresh(DynamicContent dynamicContent) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
