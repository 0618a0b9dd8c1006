package br.com.galvidor.egl.globorural.browseview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Shows the cards of a collection's browse page, one under the other.
 */
public class BrowseView extends ListView {

    public BrowseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
