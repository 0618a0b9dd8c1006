/*
 * Join row linking an article id to a shared resource id; the parent constructor receives the
 * resource id, and the article id is kept here.
 */
package br.com.galvidor.egl.globorural.model.joins;

import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * Links an article to a shared resource it uses.
 */
public class ArticleSharedResource extends DynamicContentSharedResource {

    @Inject
    static PersistenceManager _persistenceManager;

    private String _articleId;

    public ArticleSharedResource() {
    }

    public ArticleSharedResource(String articleId, String sharedResourceId) {
        super(sharedResourceId);
        _articleId = articleId;
    }
}
