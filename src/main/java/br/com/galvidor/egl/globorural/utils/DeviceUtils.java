package br.com.galvidor.egl.globorural.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import br.com.galvidor.egl.globorural.articlemodel.Dimension;

import javax.inject.Inject;

/**
 * Facts about the device and the installed app.
 */
public class DeviceUtils {

    /**
     * Screens at least this wide (smallest width, dp) are tablets.
     */
    private static final int TABLET_SMALLEST_WIDTH_DP = 600;

    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    /**
     * The app's version name.
     */
    public String getMarketingVersion() {
        return getPackageInfo().versionName;
    }

    /**
     * The app's build (client) version.
     */
    public String getClientVersion() {
        return String.valueOf(getPackageInfo().versionCode);
    }

    /**
     * Applies the app's orientation policy to the activity: phones stay in portrait, tablets turn
     * with the device.
     */
    public void setOrientation(Activity activity) {
        boolean isTablet = activity.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP;
        activity.setRequestedOrientation(isTablet ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The current orientation, one of the Configuration.ORIENTATION_* values.
     */
    public int getCurrentOrientation() {
        return _context.getResources().getConfiguration().orientation;
    }

    /**
     * The usable screen size in pixels.
     */
    public Dimension getUsableScreenDimensions() {
        DisplayMetrics metrics = _context.getResources().getDisplayMetrics();
        return new Dimension(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The scale, in percent, of thumbnail images for this device: its density relative to mdpi.
     */
    public int getImageSizePercent() {
        return Math.round(_context.getResources().getDisplayMetrics().density * 100);
    }

    private PackageInfo getPackageInfo() {
        try {
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
