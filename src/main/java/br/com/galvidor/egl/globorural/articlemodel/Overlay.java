package br.com.galvidor.egl.globorural.articlemodel;

/**
 * An interactive element placed over an article's content.
 */
public class Overlay {
}
