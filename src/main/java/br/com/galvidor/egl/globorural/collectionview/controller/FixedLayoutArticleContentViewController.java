/*
 * Scales each page of a fit-to-screen article so the whole page fits inside the given width and
 * height. It overrides only the per-page scale of the fit-width article controller it extends.
 */
package br.com.galvidor.egl.globorural.collectionview.controller;

import br.com.galvidor.egl.globorural.analytics.ArticleEvents;
import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.articlemodel.Dimension;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.DynamicContentContext;
import br.com.galvidor.egl.globorural.signal.SignalFactory;

/**
 * Shows the pages of a fit-to-screen article at a fixed layout: each page whole on the screen.
 */
public class FixedLayoutArticleContentViewController extends PdfFitWidthArticleContentViewController {

    public FixedLayoutArticleContentViewController(CollectionContext collectionContext,
            DynamicContentContext dynamicContentContext, int distanceFromFocusElement, boolean isViewableByUser,
            SignalFactory signalFactory, CollectionEvents collectionEvents, ArticleEvents articleEvents) {
        super(collectionContext, dynamicContentContext, distanceFromFocusElement, signalFactory,
                collectionEvents, articleEvents);
    }

    /**
     * The smaller of the two ratios is used, so neither side overflows. For a 768 by 1024 page on
     * a 1080 by 1920 area, the ratios are 1080/768 = 1.40625 and 1920/1024 = 1.875. So 1.40625 is
     * used, and the page becomes 1080 by 1440, with room left above and below.
     */
    @Override
    protected float getScalingFactor(Dimension pageSize, int width, int height) {
        return Math.min((float) width / pageSize.width, (float) height / pageSize.height);
    }
}
