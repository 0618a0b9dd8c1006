package br.com.galvidor.egl.globorural.model;

/**
 * A banner shown from downloaded HTML content. It is not a {@link Banner}.
 */
public class DynamicBanner extends DynamicContent {
}
