package br.com.galvidor.egl.globorural.model;

/**
 * A stored page-wise loaded run of a collection's elements.
 */
public class PagedChunk {
}
