/*
 * Holds the settings service in a static field set by static injection.
 */
package br.com.galvidor.egl.globorural.proofing;

import br.com.galvidor.egl.globorural.configuration.SettingsService;

import javax.inject.Inject;

public class ProofingService {

    @Inject
    static SettingsService _settingsService;
}
