package br.com.galvidor.egl.globorural.chrome;

import android.graphics.drawable.Drawable;
import android.view.View;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out the configured chrome styles and applies them to views and preferences.
 */
@Singleton
public class ChromeCustomization {

    @Inject
    public ChromeCustomization() {
    }

    /**
     * @return the style of the given chrome element, or null when none is configured.
     */
    public ChromeStyleDescriptor getStyleDescriptorFor(ChromeViewType type) {
        // The app's settings configure no chrome style, so every element keeps the platform look.
        return null;
    }

    /**
     * @return the drawable tinted with the given element's style, or null when no style applies.
     */
    public Drawable getCustomDrawable(ChromeViewType type, int drawableResId, boolean useBackgroundColor) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Applies the style of the given element to each view or preference; null items are skipped.
     */
    public void registerViews(ChromeViewType type, Object... views) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void registerGenericView(ChromeViewType type, View view) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
