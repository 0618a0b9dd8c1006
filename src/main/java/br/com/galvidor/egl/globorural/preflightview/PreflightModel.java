/*
 * Holds a statically injected settings service shared by every instance.
 */
package br.com.galvidor.egl.globorural.preflightview;

import br.com.galvidor.egl.globorural.configuration.SettingsService;

import javax.inject.Inject;

public class PreflightModel {

    @Inject
    static SettingsService _settingsService;
}
