package br.com.galvidor.egl.globorural.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import br.com.galvidor.egl.globorural.articlemodel.Dimension;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps released bitmaps for reuse and wraps bitmaps in reference counts.
 */
@Singleton
public class BitmapPool {

    @Inject
    public BitmapPool() {
    }

    /**
     * Returns a pooled bitmap of this size and config, or null.
     */
    public RefCountedBitmap getBitmap(Dimension dimensions, Bitmap.Config config, boolean clear) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Returns null for a null bitmap.
     */
    public RefCountedBitmap refCountBitmap(Bitmap bitmap, BitmapFactory.Options options) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public RefCountedPdfBitmap refCountPdfBitmap(Bitmap bitmap, BitmapFactory.Options options) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public boolean canCreateBitmap(int width, int height, Bitmap.Config config) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void drain() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void releaseResources() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
