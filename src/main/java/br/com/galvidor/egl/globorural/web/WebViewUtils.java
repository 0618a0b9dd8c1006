package br.com.galvidor.egl.globorural.web;

import android.webkit.WebView;

import javax.inject.Inject;

public class WebViewUtils {
    @Inject
    public WebViewUtils() {
    }

    /**
     * Applies the viewer's WebView settings.
     */
    public void applyViewerConfig(WebView webView) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
