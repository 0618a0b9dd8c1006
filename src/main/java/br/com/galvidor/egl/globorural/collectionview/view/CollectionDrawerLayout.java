package br.com.galvidor.egl.globorural.collectionview.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The root of the collection activity: the collection container and the navigation drawer.
 */
public class CollectionDrawerLayout extends DrawerLayout {

    public CollectionDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
    }
}
