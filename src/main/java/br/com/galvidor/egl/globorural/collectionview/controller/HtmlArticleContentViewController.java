/*
 * Shows an HTML article by pointing a web view from the injected factory at the index.html in the
 * content's root folder on disk. The first getView call builds and loads the web view, and later
 * calls return that same view. So the page loads and is tracked once per controller. Injection in
 * the constructor must come before that first call.
 */
package br.com.galvidor.egl.globorural.collectionview.controller;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.analytics.ArticleEvents;
import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.DynamicContentContext;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.webview.DpsCordovaWebViewFactory;

import java.io.File;

import javax.inject.Inject;

/**
 * Shows an HTML article: its index.html, loaded from its folder on disk in a web view.
 */
public class HtmlArticleContentViewController extends AbstractArticleContentViewController {

    /**
     * Set by the application graph in the constructor; null before then.
     */
    @Inject
    DpsCordovaWebViewFactory _webViewFactory;

    /**
     * Null until getView first runs; this controller owns this one view.
     */
    private WebView _webView;

    public HtmlArticleContentViewController(CollectionContext collectionContext, DynamicContentContext dynamicContentContext,
            int distanceFromFocusElement, SignalFactory signalFactory,
            CollectionEvents collectionEvents, ArticleEvents articleEvents) {
        super(collectionContext, dynamicContentContext, distanceFromFocusElement, signalFactory,
                collectionEvents, articleEvents);
        // Field injection runs here because the controller is built with new rather than by the
        // graph; getView needs _webViewFactory to be set.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public View getView() {
        if (_webView == null) {
            _webView = _webViewFactory.createWebView(_collectionContext.getActivity());
            // The path is resolved under the dynamic content's root folder; nothing here checks
            // that the file exists.
            File index = new File(_dynamicContentContext.getDynamicContent().getRoot(), "index.html");
            // Uri.fromFile gives a file: URI, so the page loads from local storage and its
            // relative links resolve within the same folder.
            _webView.loadUrl(Uri.fromFile(index).toString());
            // This sits inside the null check, so the view is tracked only when it is first
            // created, not on every getView call.
            trackView(_webView);
        }
        return _webView;
    }
}
