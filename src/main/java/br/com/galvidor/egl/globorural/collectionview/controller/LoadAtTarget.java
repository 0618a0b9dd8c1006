package br.com.galvidor.egl.globorural.collectionview.controller;

/**
 * The place in a collection whose elements are to be loaded.
 */
public class LoadAtTarget {
}
