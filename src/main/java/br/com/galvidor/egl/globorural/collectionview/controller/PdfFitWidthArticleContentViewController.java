package br.com.galvidor.egl.globorural.collectionview.controller;

import br.com.galvidor.egl.globorural.analytics.ArticleEvents;
import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.DynamicContentContext;
import br.com.galvidor.egl.globorural.signal.SignalFactory;

/**
 * Shows the PDF pages of an article fitted to the screen width.
 */
public class PdfFitWidthArticleContentViewController extends AbstractArticleContentViewController {

    public PdfFitWidthArticleContentViewController(CollectionContext collectionContext, DynamicContentContext dynamicContentContext,
            int distanceFromFocusElement, SignalFactory signalFactory,
            CollectionEvents collectionEvents, ArticleEvents articleEvents) {
        super(collectionContext, dynamicContentContext, distanceFromFocusElement, signalFactory,
                collectionEvents, articleEvents);
    }
}
