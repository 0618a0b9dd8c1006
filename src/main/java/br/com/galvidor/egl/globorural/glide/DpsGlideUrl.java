package br.com.galvidor.egl.globorural.glide;

import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.ContentElement;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

/**
 * Glide model for a content element's image, with the collection it is shown in (null for the
 * collection's own background).
 */
public class DpsGlideUrl extends GlideUrl {

    /**
     * A null headers argument means the default headers.
     */
    public DpsGlideUrl(ContentElement<?> element, Collection parent, String url, Headers headers) {
        super(url, headers != null ? headers : Headers.DEFAULT);
    }
}
