package br.com.galvidor.egl.globorural.webview;

import javax.inject.Inject;

/**
 * Creates the web views that show HTML content.
 */
public class DpsCordovaWebViewFactory {
    @Inject
    public DpsCordovaWebViewFactory() {
    }
}
