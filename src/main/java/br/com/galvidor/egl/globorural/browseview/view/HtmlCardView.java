package br.com.galvidor.egl.globorural.browseview.view;

import android.widget.FrameLayout;

/**
 * A browse page card showing HTML.
 */
public class HtmlCardView extends FrameLayout {

    private final BrowseView _browseView;

    public HtmlCardView(BrowseView browseView) {
        super(browseView.getContext());
        _browseView = browseView;
    }
}
