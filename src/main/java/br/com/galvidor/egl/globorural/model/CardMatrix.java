package br.com.galvidor.egl.globorural.model;

/**
 * The grid of cards a collection's browse page uses.
 */
public class CardMatrix {
}
