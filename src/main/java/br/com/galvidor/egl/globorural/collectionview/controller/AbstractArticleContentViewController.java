package br.com.galvidor.egl.globorural.collectionview.controller;

import android.view.MotionEvent;
import android.view.View;

import br.com.galvidor.egl.globorural.analytics.ArticleEvents;
import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.DynamicContentContext;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.signal.SignalFactory;

/**
 * Controls how the content of one article is shown: as HTML, as fixed-layout pages or as PDF pages
 * fitted to the width.
 */
public abstract class AbstractArticleContentViewController {

    protected final CollectionContext _collectionContext;
    protected final DynamicContentContext _dynamicContentContext;
    protected final SignalFactory _signalFactory;
    protected final ArticleEvents _articleEvents;
    private boolean _isScrollTracked = false;

    protected AbstractArticleContentViewController(CollectionContext collectionContext,
                                                   DynamicContentContext dynamicContentContext,
                                                   int distanceFromFocusElement, SignalFactory signalFactory,
                                                   CollectionEvents collectionEvents, ArticleEvents articleEvents) {
        _collectionContext = collectionContext;
        _dynamicContentContext = dynamicContentContext;
        _signalFactory = signalFactory;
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

    /**
     * Tracks the article's view now, and its scroll the first time the reader scrolls the content
     * view.
     */
    protected void trackView(View contentView) {
        final CollectionElement element = _dynamicContentContext.getCollectionElement();
        _articleEvents.trackView(element);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The content view scrolls on the moves before this one.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !_isScrollTracked
                        && (view.getScrollX() != 0 || view.getScrollY() != 0)) {
                    _isScrollTracked = true;
                    _articleEvents.trackScroll(element);
                }
                return false;
            }
        });
    }
}
