/*
 * Declares only a statically injected SettingsService field, with no methods.
 */
package br.com.galvidor.egl.globorural.utils;

import br.com.galvidor.egl.globorural.configuration.SettingsService;

import javax.inject.Inject;

public class UriUtils {

    @Inject
    static SettingsService _settingsService;
}
