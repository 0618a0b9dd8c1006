package br.com.galvidor.egl.globorural.browseview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.galvidor.egl.globorural.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;

/**
 * A browse page card showing an element's thumbnail image and title.
 */
public class ImageCardView extends LinearLayout {

    public ImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param thumbnailUrl the thumbnail to load, or null to show the placeholder.
     */
    public void setContent(String title, GlideUrl thumbnailUrl) {
        ((TextView) findViewById(R.id.card_title)).setText(title);
        ImageView thumbnail = findViewById(R.id.card_thumbnail);
        if (thumbnailUrl == null) {
            Glide.clear(thumbnail);
        } else {
            // The source is cached too, so pinning the collection copies it instead of downloading it.
            Glide.with(getContext()).load(thumbnailUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(thumbnail);
        }
    }
}
