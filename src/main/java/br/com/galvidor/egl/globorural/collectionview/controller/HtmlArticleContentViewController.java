package br.com.galvidor.egl.globorural.collectionview.controller;

import br.com.galvidor.egl.globorural.analytics.ArticleEvents;
import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.DynamicContentContext;
import br.com.galvidor.egl.globorural.signal.SignalFactory;

/**
 * Shows an HTML article.
 */
public class HtmlArticleContentViewController extends AbstractArticleContentViewController {

    public HtmlArticleContentViewController(CollectionContext collectionContext, DynamicContentContext dynamicContentContext,
            int distanceFromFocusElement, SignalFactory signalFactory,
            CollectionEvents collectionEvents, ArticleEvents articleEvents) {
        super(collectionContext, dynamicContentContext, distanceFromFocusElement, signalFactory,
                collectionEvents, articleEvents);
    }
}
