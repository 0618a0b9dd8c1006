package br.com.galvidor.egl.globorural.pdf;

/**
 * The PDF engine as the renderers see it.
 */
public interface PdfLibrary {
    /**
     * Logs the engine's open documents and memory use.
     */
    void logResourceInformation();
}
