/*
 * Decodes image files into bitmaps, capping each side at a limit chosen once from the display when
 * the class loads. decodeFile is the pooled path: it reads only the bounds, picks a power-of-two
 * sample size, tries to decode into a pooled bitmap of the same size, and otherwise decodes fresh
 * and hands the result to the pool for reference counting. The two "WithoutBitmapPool" methods
 * decode outside the pool and report an OutOfMemoryError to the memory manager instead of throwing
 * it. PDF bitmaps are copied and registered with the pool, which is drained first if it reports no
 * room.
 */
package br.com.galvidor.egl.globorural.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import br.com.galvidor.egl.globorural.articlemodel.Asset;
import br.com.galvidor.egl.globorural.articlemodel.Dimension;
import br.com.galvidor.egl.globorural.articlemodel.Overlay;
import br.com.galvidor.egl.globorural.content.MemoryManager;
import br.com.galvidor.egl.globorural.content.delegates.IContentLifecycle;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.utils.BitmapUtils;
import br.com.galvidor.egl.globorural.utils.FileUtils;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BitmapFactory {

    /**
     * Computed once, when the class loads, from the system display metrics; getMinimumInSampleSize
     * compares both sides of an image against it.
     */
    public static final int MAX_BITMAP_SIZE = getMaxBitmapSize();

    private final FileUtils _fileUtils;
    private final BitmapUtils _bitmapUtils;
    private final BitmapPool _bitmapPool;
    private final MemoryManager _memoryManager;


    @Inject
    public BitmapFactory(FileUtils fileUtils, BitmapUtils bitmapUtils, BitmapPool bitmapPool, MemoryManager memoryManager) {
        _fileUtils = fileUtils;
        _bitmapUtils = bitmapUtils;
        _bitmapPool = bitmapPool;
        _memoryManager = memoryManager;
    }

    /**
     * The options object is both input and result: on return, inBitmap holds the decoded bitmap,
     * or null if decoding failed or ran out of memory. Passing back earlier options reuses their
     * bitmap only when the asset is still the same size at sample size 1; if options already exist
     * but have no inBitmap, their sample size is kept as given.
     */
    public android.graphics.BitmapFactory.Options decodeAssetWithoutBitmapPool(Overlay overlay, IContentLifecycle.LifecycleState state, Asset asset, android.graphics.BitmapFactory.Options options) {
        if (options == null) {
            options = new android.graphics.BitmapFactory.Options();
            options.inMutable = true;
            options.inSampleSize = getMinimumInSampleSize(asset.size);

        } else if (options.inBitmap != null) {
            // The decoder writes straight into inBitmap, so the old bitmap is kept only for an
            // exact size match with no subsampling.
            if (options.inSampleSize != 1 || asset.size.width != options.inBitmap.getWidth() || asset.size.height != options.inBitmap.getHeight()) {
                // Resource size is different, recycle the original bitmap before
                // re-decoding
                options.inBitmap.recycle();
                options.inBitmap = null;
                options.inSampleSize = getMinimumInSampleSize(asset.size);
            }
        }

        Bitmap decodedBitmap = null;
        String filePath = asset.uri.getPath();
        try {
            decodedBitmap = BitmapFactoryInstrumentation.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            // The overlay and lifecycle state go to the memory manager, and the error is not
            // rethrown, so decodedBitmap stays null.
            _memoryManager.onOutOfMemory(overlay, state);
        }
        options.inBitmap = decodedBitmap;
        return options;
    }

    public Bitmap decodeFileWithoutBitmapPool(File file, int maxWidth, int maxHeight) {
        Bitmap bitmap = null;

        // First pass - figure out closest sampling size
        String filePath = file.getAbsolutePath();
        Dimension dimens = getDimensions(filePath);
        // maxWidth and maxHeight must be positive, or this integer division throws. Example: a
        // 5000x3000 file with a 1000x1000 box gives 5 and 3; with a 2048 limit the minimum is 4,
        // so the sample size is max(4, 5) = 5.
        int requestedWidth = dimens.width / maxWidth;
        int requestedHeight = dimens.height / maxHeight;
        int minInSampleSize = getMinimumInSampleSize(dimens);
        int inSampleSize = Math.max(minInSampleSize, Math.max(requestedWidth, requestedHeight));
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inMutable = true;
        options.inSampleSize = inSampleSize;

        try {
            Bitmap original = BitmapFactoryInstrumentation.decodeFile(filePath, options);
            // A missing, unreadable or undecodable file gives no bitmap.
            if (original == null) {
                return null;
            }

            // Scale to exact requested size
            int oW = original.getWidth();
            int oH = original.getHeight();
            float ratioW = (float) maxWidth / oW;
            float ratioH = (float) maxHeight / oH;

            // Fits the decoded image inside the box and keeps its aspect ratio. Example: 1000x750
            // into 500x500 gives ratioW 0.5 and ratioH 0.667, so the else branch yields 500x375.
            if (ratioW > ratioH) {
                oW = (int) (oW * ratioH);
                oH = maxHeight;
            } else {
                oW = maxWidth;
                oH = (int) (oH * ratioW);
            }
            bitmap = createScaledBitmap(original, oW, oH);
            // createScaledBitmap returns its input unchanged when the size already matches, so the
            // original is recycled only if a new bitmap replaced it.
            if (bitmap != original) {
                original.recycle();
            }
        } catch (OutOfMemoryError e) {
            // Only the path is reported here; there is no lifecycle state to pass.
            _memoryManager.onOutOfMemory(filePath, null);
        }

        return bitmap;
    }

    /**
     * Returns src itself when it already has the requested size; otherwise it draws src, stretched
     * with bitmap filtering, into a new ARGB_8888 bitmap. src is never recycled here; the caller
     * still owns it.
     */
    public Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        DpsLog.d(DpsLogCategory.PINNING, "createScaledBitmap requestedWidth=%d, requestedHeight=%d, srcWidth=%d, srcHeight=%d", dstWidth, dstHeight, srcWidth, srcHeight);

        if (dstWidth != srcWidth || dstHeight != srcHeight) {
            Bitmap dstBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();

            Paint paint = new Paint();
            paint.setFilterBitmap(true);

            canvas.setBitmap(dstBitmap);

            canvas.drawBitmap(src, null, new Rect(0, 0, dstWidth, dstHeight), paint);
            src = dstBitmap;
        }

        return src;
    }

    public RefCountedBitmap decodeFile(String filePath) {
        // Normalizing first makes the bounds pass and the pixel decode read the same path.
        filePath = _fileUtils.normalizeUnicodeInFilePath(filePath);

        Dimension dimensions = getDimensions(filePath);
        int inSampleSize = getMinimumInSampleSize(dimensions);
        // Example with a 2048 limit: 5000x3000 needs sample size 4, giving the 1250x750 size used
        // for a pool lookup.
        dimensions = getScaledDimensions(dimensions, inSampleSize);

        RefCountedBitmap refBitmap = null;
        // A pooled bitmap is tried only at full size.
        if (inSampleSize == 1) {
            refBitmap = _bitmapPool.getBitmap(dimensions, Bitmap.Config.ARGB_8888, false);
            if (refBitmap != null) {
                android.graphics.BitmapFactory.Options options;
                options = _bitmapUtils.createOptionsToRecycle(refBitmap.getBitmap(), inSampleSize);

                Bitmap decodedBitmap = BitmapFactoryInstrumentation.decodeFile(filePath, options);
                // If the decoder could not write into the pooled bitmap, it may return another
                // bitmap or null; in that case the pooled reference is released and the fresh
                // decode below runs.
                if (decodedBitmap != null && decodedBitmap == refBitmap.getBitmap()) {
                    refBitmap.setOptions(options);
                } else {
                    refBitmap.release();
                    refBitmap = null;
                }
            }
        }
        if (refBitmap == null) { // (inSampleSize != 1, or no pooled bitmap was decoded into)
            android.graphics.BitmapFactory.Options options = _bitmapUtils.createOptionsToRecycle(null, inSampleSize);
            Bitmap decodedBitmap = BitmapFactoryInstrumentation.decodeFile(filePath, options);
            refBitmap = _bitmapPool.refCountBitmap(decodedBitmap, options);
        }

        // A null here means both paths failed; the failure is logged and null is returned.
        if (refBitmap == null) {
            DpsLog.e(DpsLogCategory.BITMAP_POOLING, "BitmapFactory.decodeFile failed.");
        }
        return refBitmap;
    }

    public int getMinimumInSampleSize(Dimension dimensions) {
        int inSampleSize = 1;

        // Images within the limit on both sides get 1. Otherwise the longer side is divided by the
        // limit, rounded up, then raised to the next power of two. Example with 2048: a width of
        // 3000 gives ceil(1.46) = 2, so 2; a width of 4097 gives 3, so 4.
        if (dimensions.width > MAX_BITMAP_SIZE || dimensions.height > MAX_BITMAP_SIZE) {
            int largestSize = (dimensions.width > dimensions.height) ? (int) Math.ceil((double) dimensions.width / MAX_BITMAP_SIZE) : (int) Math.ceil((double) dimensions.height / MAX_BITMAP_SIZE);
            int pow = (int) Math.ceil((Math.log(largestSize) / Math.log(2)));
            inSampleSize = (int) Math.pow(2, pow);
        }

        return inSampleSize;
    }

    public Dimension getScaledDimensions(Dimension originalDimensions, int inSampleSize) {
        Dimension scaledDimensions;
        if (inSampleSize < 1) {
            throw new IllegalArgumentException("inSample size must be greater than 0");
        } else if (inSampleSize == 1) {
            scaledDimensions = originalDimensions;
        } else {
            // Integer division drops remainders, so a 2049-wide image at sample size 2 gives 1024.
            scaledDimensions = new Dimension(originalDimensions.width / inSampleSize, originalDimensions.height / inSampleSize);
        }
        return scaledDimensions;
    }

    public RefCountedPdfBitmap copyAndCreateRefCountedPdfBitmap(Bitmap bitmap) {
        RefCountedPdfBitmap refCountedPdfBitmap;
        if (bitmap != null) {
            // Draining the pool frees room before the copy allocates.
            if (!_bitmapPool.canCreateBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig())) {
                _bitmapPool.drain();
            }
            // The copy keeps the source's config and mutability, so the pool owns a bitmap
            // separate from the caller's.
            Bitmap bmpCopy = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
            android.graphics.BitmapFactory.Options options = _bitmapUtils.createOptionsToRecycle(bmpCopy, 1);
            refCountedPdfBitmap = _bitmapPool.refCountPdfBitmap(bmpCopy, options);
        } else {
            refCountedPdfBitmap = null;
        }

        return refCountedPdfBitmap;
    }

    public void releaseResources() {
        _bitmapPool.releaseResources();
    }

    private Dimension getDimensions(String filePath) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // Only the header is read, so this fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactoryInstrumentation.decodeFile(filePath, options);

        return new Dimension(options.outWidth, options.outHeight);
    }

    /**
     * Get maximum bitmap size (both height and width), chosen from the larger
     * side of the display: 2048 or 4096.
     *
     * @return maximum size
     */
    private static int getMaxBitmapSize() {
        int maxSingleDimensionSize = 2048;

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int maxDisplayDimensionSize = Math.max(metrics.widthPixels, metrics.heightPixels);

        // Example: a 2560x1600 display has a longer side of 2560, which gives 4096. Displays
        // larger than 4096 still get 4096, but an error is logged.
        if (maxDisplayDimensionSize <= 2048) {
            maxSingleDimensionSize = 2048;

        } else if (maxDisplayDimensionSize > 2048 && maxDisplayDimensionSize <= 4096) {
            maxSingleDimensionSize = 4096;

        } else {
            maxSingleDimensionSize = 4096;
            DpsLog.e(DpsLogCategory.BITMAP_POOLING, "BitmapFactory.getMaxBitmapSize NOT SUPPORTED(%d)", maxDisplayDimensionSize);

        }

        DpsLog.v(DpsLogCategory.BITMAP_POOLING, "BitmapFactory.getMaxBitmapSize = %d", maxSingleDimensionSize);
        return maxSingleDimensionSize;
    }
}
