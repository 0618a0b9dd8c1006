package br.com.galvidor.egl.globorural.collectionview.controller;

import android.view.View;

import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

/**
 * Controls the view of one element of a collection: a browse page or an article.
 */
public abstract class AbstractEntityViewController {

    protected final CollectionContext _collectionContext;
    protected final CollectionElement _collectionElement;
    protected final int _distanceFromFocusElement;
    protected final int _viewableElementIndex;

    protected AbstractEntityViewController(CollectionContext collectionContext, CollectionElement collectionElement,
                                           int distanceFromFocusElement, int viewableElementIndex) {
        _collectionContext = collectionContext;
        _collectionElement = collectionElement;
        _distanceFromFocusElement = distanceFromFocusElement;
        _viewableElementIndex = viewableElementIndex;
    }

    /**
     * The element's view, created on the first call.
     */
    public abstract View getView();

    /**
     * Releases what the controller registered; its view is no longer shown.
     */
    public void onDestroy() {
    }
}
