package br.com.galvidor.egl.globorural.collectionview.controller;

/**
 * The place in a collection whose elements are to be loaded: the index of an element.
 */
public class LoadAtTarget {
    private final int _index;

    public LoadAtTarget(int index) {
        _index = index;
    }

    public int getIndex() {
        return _index;
    }
}
