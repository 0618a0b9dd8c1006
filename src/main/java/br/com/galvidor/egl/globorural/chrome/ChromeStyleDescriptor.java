package br.com.galvidor.egl.globorural.chrome;

/**
 * The style of one chrome element. A null field means the platform default.
 */
public class ChromeStyleDescriptor {
    /** ARGB colour of the element's background. */
    public Integer backgroundColor;
    /** ARGB colour of the element's text and icons. */
    public Integer primaryColor;
    /** Opacity of the background, from 0 to 1. */
    public Float backgroundOpacity;
}
