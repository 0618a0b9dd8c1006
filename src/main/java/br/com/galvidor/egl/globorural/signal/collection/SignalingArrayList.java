package br.com.galvidor.egl.globorural.signal.collection;

/**
 * A list that signals its changes.
 */
public class SignalingArrayList {
}
