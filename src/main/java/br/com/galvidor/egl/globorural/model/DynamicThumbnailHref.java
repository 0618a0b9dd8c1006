package br.com.galvidor.egl.globorural.model;

/**
 * The thumbnail link of a content element, which the delivery service can render at a requested
 * size.
 */
public class DynamicThumbnailHref {

    private final String _href;

    public DynamicThumbnailHref(String href) {
        _href = href;
    }

    public String getDefaultHref() {
        return _href;
    }

    /**
     * The href of the thumbnail rendered for the given size.
     *
     * @param sizePercent the device's thumbnail scale, in percent
     */
    public String getHrefForSize(int width, int height, int sizePercent) {
        // The delivery service serves a thumbnail in one size only.
        return _href;
    }
}
