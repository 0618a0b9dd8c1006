package br.com.galvidor.egl.globorural.articlemodel;

/**
 * An image file asset.
 */
public class RasterAsset extends Asset {
}
