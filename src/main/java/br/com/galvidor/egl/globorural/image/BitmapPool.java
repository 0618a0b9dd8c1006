package br.com.galvidor.egl.globorural.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import br.com.galvidor.egl.globorural.articlemodel.Dimension;
import br.com.galvidor.egl.globorural.content.MemoryManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps released bitmaps for reuse and wraps bitmaps in reference counts.
 */
@Singleton
public class BitmapPool {

    @Inject
    MemoryManager _memoryManager;

    /**
     * Released mutable bitmaps, free for reuse.
     */
    private final List<Bitmap> _pool = new ArrayList<>();

    @Inject
    public BitmapPool() {
    }

    /**
     * Returns a pooled bitmap of this size and config, or null.
     */
    public RefCountedBitmap getBitmap(Dimension dimensions, Bitmap.Config config, boolean clear) {
        Bitmap bitmap = null;
        synchronized (_pool) {
            for (Iterator<Bitmap> pooled = _pool.iterator(); pooled.hasNext(); ) {
                Bitmap candidate = pooled.next();
                if (candidate.getWidth() == dimensions.width && candidate.getHeight() == dimensions.height
                        && candidate.getConfig() == config) {
                    pooled.remove();
                    bitmap = candidate;
                    break;
                }
            }
        }
        if (bitmap == null) {
            return null;
        }
        if (clear) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        return new RefCountedBitmap(this, bitmap, null);
    }

    /**
     * Returns null for a null bitmap.
     */
    public RefCountedBitmap refCountBitmap(Bitmap bitmap, BitmapFactory.Options options) {
        return bitmap == null ? null : new RefCountedBitmap(this, bitmap, options);
    }

    public RefCountedPdfBitmap refCountPdfBitmap(Bitmap bitmap, BitmapFactory.Options options) {
        return bitmap == null ? null : new RefCountedPdfBitmap(this, bitmap, options);
    }

    /**
     * False when memory is short for the bitmap (at most 4 bytes a pixel).
     */
    public boolean canCreateBitmap(int width, int height, Bitmap.Config config) {
        return !_memoryManager.isLowOnMemoryFor(4L * width * height);
    }

    /**
     * Recycles every pooled bitmap.
     */
    public void drain() {
        synchronized (_pool) {
            for (Bitmap bitmap : _pool) {
                bitmap.recycle();
            }
            _pool.clear();
        }
    }

    public void releaseResources() {
        drain();
    }

    /**
     * Takes back a bitmap nobody references: mutable ones are kept for reuse, others recycled.
     */
    void recycle(Bitmap bitmap) {
        if (bitmap.isMutable() && !bitmap.isRecycled()) {
            synchronized (_pool) {
                _pool.add(bitmap);
            }
        } else {
            bitmap.recycle();
        }
    }
}
