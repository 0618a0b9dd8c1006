/*
 * Declares only a statically injected FileUtils field, with no methods.
 */
package br.com.galvidor.egl.globorural.utils;

import javax.inject.Inject;

public class PdfUtils {

    @Inject
    static FileUtils _fileUtils;
}
