/*
 * A card holding one WebView that spans the card's width at the card_image_height dimension.
 * loadUrl skips the reload when the WebView already reports that URL.
 */
package br.com.galvidor.egl.globorural.browseview.view;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import br.com.galvidor.egl.globorural.R;

/**
 * A browse page card showing HTML.
 */
public class HtmlCardView extends FrameLayout {

    private final WebView _webView;

    public HtmlCardView(BrowseView browseView) {
        super(browseView.getContext());
        _webView = new WebView(getContext());
        addView(_webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.card_image_height)));
    }

    /**
     * Loads the page unless it is the one shown.
     */
    public void loadUrl(String url) {
        // Before any load getUrl returns null, so the first call always loads; a null url throws
        // here.
        if (!url.equals(_webView.getUrl())) {
            _webView.loadUrl(url);
        }
    }
}
