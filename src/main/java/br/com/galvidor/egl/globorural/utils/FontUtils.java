package br.com.galvidor.egl.globorural.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Loads and caches the typefaces the chrome uses.
 */
@Singleton
public class FontUtils {
    @Inject
    public FontUtils() {
    }
}
