package br.com.galvidor.egl.globorural.model.vo;

import java.util.List;

/**
 * A page of a collection's elements.
 */
public class ElementsDescriptor {
    public List<ContentDescriptor> elements;
    /**
     * The number of elements of the whole collection.
     */
    public int totalNumberOfItems;
}
