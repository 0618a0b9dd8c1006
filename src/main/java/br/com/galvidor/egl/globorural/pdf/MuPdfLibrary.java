package br.com.galvidor.egl.globorural.pdf;

import android.content.Context;

import javax.inject.Inject;

/**
 * Drives the PDF engine.
 */
public class MuPdfLibrary {

    @Inject
    static Context _context;
}
