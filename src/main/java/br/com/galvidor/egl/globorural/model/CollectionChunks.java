package br.com.galvidor.egl.globorural.model;

/**
 * The chunks of elements of one collection.
 */
public class CollectionChunks {
}
