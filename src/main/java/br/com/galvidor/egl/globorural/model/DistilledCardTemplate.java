package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.articlemodel.Dimension;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;

import javax.inject.Inject;

/**
 * A card template reduced to one card matrix and screen size.
 */
public class DistilledCardTemplate {

    @Inject
    static DeviceUtils _deviceUtils;

    /**
     * The size of the card's thumbnail image.
     */
    public Dimension image;
}
