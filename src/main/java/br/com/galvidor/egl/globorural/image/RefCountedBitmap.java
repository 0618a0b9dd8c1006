package br.com.galvidor.egl.globorural.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A bitmap shared by reference count; the last release gives it back to the BitmapPool.
 */
public class RefCountedBitmap {
    private final BitmapPool _pool;
    private final Bitmap _bitmap;
    private int _refCount = 1;

    /**
     * Holds one reference.
     */
    RefCountedBitmap(BitmapPool pool, Bitmap bitmap, BitmapFactory.Options options) {
        _pool = pool;
        _bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return _bitmap;
    }

    public void setOptions(BitmapFactory.Options options) {
    }

    public void release() {
        synchronized (this) {
            if (--_refCount != 0) {
                return;
            }
        }
        _pool.recycle(_bitmap);
    }
}
