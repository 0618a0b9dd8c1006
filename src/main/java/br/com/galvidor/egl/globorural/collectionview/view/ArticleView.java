package br.com.galvidor.egl.globorural.collectionview.view;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Shows the content of one article.
 */
public class ArticleView extends FrameLayout {

    public ArticleView(Activity activity) {
        super(activity);
    }
}
