package br.com.galvidor.egl.globorural.image;

/**
 * A reference-counted bitmap holding a rendered PDF page.
 */
public class RefCountedPdfBitmap extends RefCountedBitmap {
}
