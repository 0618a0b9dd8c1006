package br.com.galvidor.egl.globorural.collectionview.controller;

import br.com.galvidor.egl.globorural.utils.DeviceUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helpers shared by the collection fragment and its controller.
 */
@Singleton
public class CollectionViewUtils {

    @Inject
    static DeviceUtils _deviceUtils;

    @Inject
    public CollectionViewUtils() {
    }
}
