/*
 * Keeps an article's name and title under dps.article.name and dps.article.title; setMetrics with
 * null removes both.
 */
package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.ContentElement;

/**
 * Describes an article that is not an ad.
 */
public class ArticleMetrics extends AbstractMetrics {

    public ArticleMetrics() {
        super("article");
    }

    public ArticleMetrics(Article article) {
        // Runs the prefix-setting constructor before setMetrics, so the keys get the article
        // prefix.
        this();
        setMetrics(article);
    }

    public void setMetrics(ContentElement<?> contentElement) {
        setContent(contentElement);
    }
}
