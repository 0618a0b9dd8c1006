package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.ContentElement;

import java.util.Map;

/**
 * Describes an article that is not an ad.
 */
public class ArticleMetrics {

    public ArticleMetrics() {
    }

    public ArticleMetrics(Article article) {
        setMetrics(article);
    }

    public void setMetrics(ContentElement<?> contentElement) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getPageName() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public Map<String, Object> getMapForObject() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
