package br.com.galvidor.egl.globorural.utils;

import android.app.Activity;

import br.com.galvidor.egl.globorural.articlemodel.Dimension;

import javax.inject.Inject;

/**
 * Facts about the device and the installed app.
 */
public class DeviceUtils {
    @Inject
    public DeviceUtils() {
    }

    /**
     * The app's version name.
     */
    public String getMarketingVersion() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The app's build (client) version.
     */
    public String getClientVersion() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Applies the app's orientation policy to the activity.
     */
    public void setOrientation(Activity activity) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The current orientation, one of the Configuration.ORIENTATION_* values.
     */
    public int getCurrentOrientation() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The usable screen size in pixels.
     */
    public Dimension getUsableScreenDimensions() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The scale, in percent, of thumbnail images for this device.
     */
    public int getImageSizePercent() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
