package br.com.galvidor.egl.globorural.articlemodel;

/**
 * An overlay that plays a video.
 */
public class VideoOverlay extends Overlay {
}
