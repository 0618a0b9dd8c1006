package br.com.galvidor.egl.globorural.model.preflight;

/**
 * A publication offered in preflight (preview) mode.
 */
public class PreflightPublication {
}
