package br.com.galvidor.egl.globorural.chrome;

import android.graphics.drawable.Drawable;
import android.view.View;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out the configured chrome styles and applies them to views and preferences. This app
 * configures no chrome style, so every element keeps the platform look.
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
        return null;
    }

    /**
     * Applies the style of the given element to each view or preference; with no style they keep
     * the platform look.
     */
    public void registerViews(ChromeViewType type, Object... views) {
    }

    public void registerGenericView(ChromeViewType type, View view) {
    }
}
