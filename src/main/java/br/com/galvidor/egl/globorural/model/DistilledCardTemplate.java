package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.articlemodel.Dimension;

/**
 * A card template reduced to one card matrix and screen size.
 */
public class DistilledCardTemplate {

    /**
     * The size of the card's thumbnail image.
     */
    public Dimension image;
}
