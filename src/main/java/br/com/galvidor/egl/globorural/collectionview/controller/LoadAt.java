package br.com.galvidor.egl.globorural.collectionview.controller;

/**
 * Where a collection view first opens.
 */
public class LoadAt {
}
