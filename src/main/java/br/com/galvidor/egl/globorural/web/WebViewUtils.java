/*
 * Enables JavaScript and the DOM storage API (localStorage, sessionStorage) on the settings of the
 * WebView passed in; nothing else is changed.
 */
package br.com.galvidor.egl.globorural.web;

import android.webkit.WebSettings;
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
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
