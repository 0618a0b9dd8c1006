package br.com.galvidor.egl.globorural.pdf;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Owns the PDF engine and the documents it has open.
 */
@Singleton
public class PdfManager {

    private final PdfLibrary _pdfLibrary = new MuPdfLibrary();

    @Inject
    public PdfManager() {
    }

    public PdfLibrary getPdfLibrary() {
        return _pdfLibrary;
    }
}
