package br.com.galvidor.egl.globorural.model;

/**
 * Stored data of a filtered collection.
 */
public class FilteredCollectionData {
}
