package br.com.galvidor.egl.globorural.collectionview.controller;

/**
 * Keeps the navigation history of one collection fragment.
 */
public class BackStackManager {
}
