package br.com.galvidor.egl.globorural.collectionview.model;

/**
 * The state of one piece of content shown in a collection fragment, kept across its views.
 *
 * @param <T> the kind of content
 */
public abstract class AbstractContentViewModel<T> {
}
