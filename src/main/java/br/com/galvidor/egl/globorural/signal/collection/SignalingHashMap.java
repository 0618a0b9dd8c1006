package br.com.galvidor.egl.globorural.signal.collection;

/**
 * A map that signals its changes.
 */
public class SignalingHashMap {
}
