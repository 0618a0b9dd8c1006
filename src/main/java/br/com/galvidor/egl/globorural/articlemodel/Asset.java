package br.com.galvidor.egl.globorural.articlemodel;

import android.net.Uri;

/**
 * A file an article draws: its location and its declared size.
 */
public class Asset {
    public Dimension size;
    public Uri uri;
}
