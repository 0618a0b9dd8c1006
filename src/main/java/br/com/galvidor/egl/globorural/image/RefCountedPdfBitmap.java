package br.com.galvidor.egl.globorural.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A reference-counted bitmap holding a rendered PDF page.
 */
public class RefCountedPdfBitmap extends RefCountedBitmap {

    RefCountedPdfBitmap(BitmapPool pool, Bitmap bitmap, BitmapFactory.Options options) {
        super(pool, bitmap, options);
    }
}
