package br.com.galvidor.egl.globorural.model.joins;

/**
 * Links an article to a shared resource it uses.
 */
public class ArticleSharedResource extends DynamicContentSharedResource {
}
