package br.com.galvidor.egl.globorural.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import javax.inject.Inject;

public class BitmapUtils {
    @Inject
    public BitmapUtils() {
    }

    /**
     * Decode options that reuse the given bitmap (may be null) and scale by the given sample size.
     */
    public BitmapFactory.Options createOptionsToRecycle(Bitmap reuse, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inBitmap = reuse;
        options.inSampleSize = inSampleSize;
        return options;
    }
}
