package br.com.galvidor.egl.globorural.collectionview.controller;

import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps the navigation history of one collection fragment: the elements opened over its browse
 * page, the last opened on top.
 */
public class BackStackManager {

    private final Deque<CollectionElement> _openedElements = new ArrayDeque<>();

    public void push(CollectionElement element) {
        _openedElements.push(element);
    }

    /**
     * Removes and returns the last opened element, or null when none is open.
     */
    public CollectionElement pop() {
        return _openedElements.poll();
    }
}
