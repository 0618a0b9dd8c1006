package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.articlemodel.Overlay;

import java.util.Map;

/**
 * Describes an overlay of an article, and how its playback was started.
 */
public class OverlayMetrics {

    /**
     * How an overlay's playback started.
     */
    public enum Engagement {
        AUTO_PLAY,
        USER_INITIATED;

        public Map<String, Object> getMapForObject() {
            throw new UnsupportedOperationException("not joined yet");
        }
    }

    public static final Engagement ENGAGEMENT_AUTO_PLAY = Engagement.AUTO_PLAY;
    public static final Engagement ENGAGEMENT_USER_INITIATED = Engagement.USER_INITIATED;

    private final Overlay _overlay;

    public OverlayMetrics(Overlay overlay) {
        _overlay = overlay;
    }

    public Map<String, Object> getMapForObject() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
