package br.com.galvidor.egl.globorural.webview;

import android.content.Context;
import android.webkit.WebView;

import br.com.galvidor.egl.globorural.web.WebViewUtils;

import javax.inject.Inject;

/**
 * Creates the web views that show HTML content.
 */
public class DpsCordovaWebViewFactory {
    @Inject
    WebViewUtils _webViewUtils;

    @Inject
    public DpsCordovaWebViewFactory() {
    }

    /**
     * A web view with the viewer's settings that may load the content's files from disk.
     */
    public WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        _webViewUtils.applyViewerConfig(webView);
        webView.getSettings().setAllowFileAccess(true);
        return webView;
    }
}
