package br.com.galvidor.egl.globorural.collectionview.controller;

import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.ContentElement;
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

    /**
     * True when the content's parsed manifest has an HTML index.
     */
    public boolean isHtmlArticle(DynamicContent dynamicContent) {
        return dynamicContent.getManifest() != null && dynamicContent.getManifest().isHtmlIndexType();
    }

    /**
     * True when one of the steps of the content update must run for the article.
     */
    public boolean needsUpdateOperation(Article article, Collection collection) {
        return needsRefresh(article) || needsSynchronousEntitlementRefresh(collection, article)
                || needsEntitlementRefresh(collection) && needsEntitlementRefresh(article);
    }

    /**
     * Only a shell's metadata must be fetched.
     */
    public boolean needsRefresh(DynamicContent dynamicContent) {
        return dynamicContent.isShell();
    }

    /**
     * The collection's entitlements are refreshed first when a paid collection could entitle a
     * paid article the reader is not entitled to.
     */
    public boolean needsSynchronousEntitlementRefresh(Collection collection, Article article) {
        return isPaid(collection) && !collection.isEntitled() && needsEntitlementRefresh(article);
    }

    /**
     * True unless the collection entitles its elements: it is paid and the reader is entitled to it.
     */
    public boolean needsEntitlementRefresh(Collection collection) {
        return !isPaid(collection) || !collection.isEntitled();
    }

    /**
     * True for paid content the reader is not entitled to.
     */
    public boolean needsEntitlementRefresh(DynamicContent dynamicContent) {
        return isPaid(dynamicContent) && !dynamicContent.isEntitled();
    }

    private static boolean isPaid(ContentElement<?> element) {
        return element.getProductIds() != null && !element.getProductIds().isEmpty();
    }
}
