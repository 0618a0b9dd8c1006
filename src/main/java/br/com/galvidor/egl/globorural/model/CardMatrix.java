package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.utils.DeviceUtils;

import javax.inject.Inject;

/**
 * The grid of cards a collection's browse page uses.
 */
public class CardMatrix {

    @Inject
    static DeviceUtils _deviceUtils;
}
