package br.com.galvidor.egl.globorural.collectionview.controller;

import android.view.View;

import br.com.galvidor.egl.globorural.analytics.ArticleEvents;
import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.DynamicContentContext;
import br.com.galvidor.egl.globorural.signal.SignalFactory;

/**
 * Controls how the content of one article is shown: as HTML, as fixed-layout pages or as PDF pages
 * fitted to the width.
 */
public abstract class AbstractArticleContentViewController {

    protected final CollectionContext _collectionContext;
    protected final DynamicContentContext _dynamicContentContext;
    protected final int _distanceFromFocusElement;
    protected final SignalFactory _signalFactory;
    protected final CollectionEvents _collectionEvents;
    protected final ArticleEvents _articleEvents;

    protected AbstractArticleContentViewController(CollectionContext collectionContext,
                                                   DynamicContentContext dynamicContentContext,
                                                   int distanceFromFocusElement, SignalFactory signalFactory,
                                                   CollectionEvents collectionEvents, ArticleEvents articleEvents) {
        _collectionContext = collectionContext;
        _dynamicContentContext = dynamicContentContext;
        _distanceFromFocusElement = distanceFromFocusElement;
        _signalFactory = signalFactory;
        _collectionEvents = collectionEvents;
        _articleEvents = articleEvents;
    }

    /**
     * The content's view, created on the first call.
     */
    public abstract View getView();

    /**
     * Shows the page (from 0); content without pages ignores it.
     */
    public void goToPage(int pageIndex) {
    }
}
