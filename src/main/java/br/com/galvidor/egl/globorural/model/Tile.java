package br.com.galvidor.egl.globorural.model;

/**
 * One tile of a fixed-layout article page.
 */
public class Tile {

    private int _id;
    private String _articleId;
}
