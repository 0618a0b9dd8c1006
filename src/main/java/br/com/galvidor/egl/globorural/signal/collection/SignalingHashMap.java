package br.com.galvidor.egl.globorural.signal.collection;

import br.com.galvidor.egl.globorural.signal.SignalFactory;

import javax.inject.Inject;

/**
 * A map that signals its changes.
 */
public class SignalingHashMap {

    @Inject
    static SignalFactory _signalFactory;
}
