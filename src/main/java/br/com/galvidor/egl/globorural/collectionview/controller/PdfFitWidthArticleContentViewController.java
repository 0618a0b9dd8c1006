/*
 * Lays an article's PDF pages out as one vertical column inside a ScrollView2D and scales each
 * page so its width fills the view's width. getView builds the view tree once, on first call, with
 * one PdfAssetView per page. A layout listener reruns fitPages whenever the scroll view's size
 * changes, so rotation or resizing rescales every page. The two lists _pages and _pageViews share
 * indices: page i of the content is drawn by view i, which both fitPages and goToPage depend on.
 */
package br.com.galvidor.egl.globorural.collectionview.controller;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.analytics.ArticleEvents;
import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.articlemodel.Dimension;
import br.com.galvidor.egl.globorural.articlemodel.PdfAsset;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.DynamicContentContext;
import br.com.galvidor.egl.globorural.content.LoadPriority;
import br.com.galvidor.egl.globorural.content.PdfAssetRenderer;
import br.com.galvidor.egl.globorural.content.PdfAssetView;
import br.com.galvidor.egl.globorural.content.RendererFactory;
import br.com.galvidor.egl.globorural.content.ScrollView2D;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.utils.factories.ViewFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows the PDF pages of an article fitted to the screen width, one under the other in a
 * ScrollView2D.
 */
public class PdfFitWidthArticleContentViewController extends AbstractArticleContentViewController {

    /**
     * Filled by the application graph in the constructor, so it is set before getView first uses
     * it.
     */
    @Inject
    ViewFactory _viewFactory;
    @Inject
    RendererFactory _rendererFactory;

    /**
     * The content's PDF assets in reading order, read once at construction.
     */
    private final List<PdfAsset> _pages;
    /**
     * Stays empty until getView first runs, and then holds one view per entry of _pages, at the
     * same index.
     */
    private final List<PdfAssetView> _pageViews = new ArrayList<>();
    private ScrollView2D _scrollView;

    public PdfFitWidthArticleContentViewController(CollectionContext collectionContext, DynamicContentContext dynamicContentContext,
            int distanceFromFocusElement, SignalFactory signalFactory,
            CollectionEvents collectionEvents, ArticleEvents articleEvents) {
        super(collectionContext, dynamicContentContext, distanceFromFocusElement, signalFactory,
                collectionEvents, articleEvents);
        // Injection has to come before any use of _viewFactory or _rendererFactory, which only
        // getView makes.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _pages = dynamicContentContext.getDynamicContent().getPdfAssets();
    }

    @Override
    public View getView() {
        // The tree is built only once; later calls return the same scroll view.
        if (_scrollView == null) {
            _scrollView = _viewFactory.createScrollView(_collectionContext.getActivity());
            LinearLayout pages = new LinearLayout(_collectionContext.getActivity());
            pages.setOrientation(LinearLayout.VERTICAL);
            for (PdfAsset page : _pages) {
                // The cast assumes the renderer factory gives PDF assets a PdfAssetRenderer.
                PdfAssetView pageView = new PdfAssetView(_collectionContext, page,
                        (PdfAssetRenderer) _rendererFactory.rendererForAsset(page), LoadPriority.ContentType.PAGE, 1, 1,
                        _signalFactory);
                _pageViews.add(pageView);
                pages.addView(pageView);
            }
            _scrollView.addView(pages, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
            _scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                           int oldRight, int oldBottom) {
                    // Only real size changes trigger a refit; a layout pass that moves the view
                    // without resizing it does not.
                    if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                        // Sized after this layout pass.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                fitPages();
                            }
                        });
                    }
                }
            });
            // The scroll view is tracked only once, when it is first built.
            trackView(_scrollView);
        }
        return _scrollView;
    }

    /**
     * Scrolls to the top of the page.
     */
    @Override
    public void goToPage(int pageIndex) {
        // Out-of-range indices are ignored. Before getView has run, _pageViews is empty, so every
        // index is ignored and the still-null scroll view is never touched.
        if (pageIndex >= 0 && pageIndex < _pageViews.size()) {
            // The horizontal scroll is kept. Only the vertical offset jumps to the top edge of the
            // page's view.
            _scrollView.scrollTo(_scrollView.getScrollX(), _pageViews.get(pageIndex).getTop());
        }
    }

    /**
     * Asset units to pixels: the page's width fills the view's.
     */
    protected float getScalingFactor(Dimension pageSize, int width, int height) {
        // For example, a 1080 px wide view and a page 540 units wide give 2.0. The height argument
        // plays no part.
        return (float) width / pageSize.width;
    }

    private void fitPages() {
        int width = _scrollView.getWidth();
        int height = _scrollView.getHeight();
        // A view that has not been measured yet has zero size. Scaling against it would give a
        // factor of 0, so the pass is skipped until a later layout change.
        if (width == 0 || height == 0) {
            return;
        }
        // The visible area in the scroll view's own content coordinates: the current scroll offset
        // extended by the view's size.
        Rect visibleRect = new Rect(_scrollView.getScrollX(), _scrollView.getScrollY(),
                _scrollView.getScrollX() + width, _scrollView.getScrollY() + height);
        for (int i = 0; i < _pages.size(); i++) {
            float scalingFactor = getScalingFactor(_pages.get(i).size, width, height);
            // The same factor is used for both axes, so each page keeps its aspect ratio.
            _pageViews.get(i).setScalingFactor(scalingFactor, scalingFactor, visibleRect, true);
        }
    }
}
