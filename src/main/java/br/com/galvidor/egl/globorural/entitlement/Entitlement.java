package br.com.galvidor.egl.globorural.entitlement;

/**
 * A product the reader is entitled to.
 */
public class Entitlement {
}
