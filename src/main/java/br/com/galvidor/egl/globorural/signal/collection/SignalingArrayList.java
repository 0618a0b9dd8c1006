package br.com.galvidor.egl.globorural.signal.collection;

import br.com.galvidor.egl.globorural.signal.SignalFactory;

import javax.inject.Inject;

/**
 * A list that signals its changes.
 */
public class SignalingArrayList {

    @Inject
    static SignalFactory _signalFactory;
}
