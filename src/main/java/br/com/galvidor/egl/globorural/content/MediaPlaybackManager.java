package br.com.galvidor.egl.globorural.content;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Coordinates the media (audio, video) playing in the content.
 */
@Singleton
public class MediaPlaybackManager {

    @Inject
    public MediaPlaybackManager() {
    }
}
