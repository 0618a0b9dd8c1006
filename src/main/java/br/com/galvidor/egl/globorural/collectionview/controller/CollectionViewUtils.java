package br.com.galvidor.egl.globorural.collectionview.controller;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helpers shared by the collection fragment and its controller.
 */
@Singleton
public class CollectionViewUtils {

    @Inject
    public CollectionViewUtils() {
    }
}
