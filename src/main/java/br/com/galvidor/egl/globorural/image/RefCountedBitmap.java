package br.com.galvidor.egl.globorural.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A bitmap shared by reference count; the last release gives it back to the BitmapPool.
 */
public class RefCountedBitmap {
    private BitmapFactory.Options _options;

    public Bitmap getBitmap() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void setOptions(BitmapFactory.Options options) {
        _options = options;
    }

    public void release() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
