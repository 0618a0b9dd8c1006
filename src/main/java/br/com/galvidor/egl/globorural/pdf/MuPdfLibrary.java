package br.com.galvidor.egl.globorural.pdf;

/**
 * Drives the PDF engine.
 */
public class MuPdfLibrary {
}
