package br.com.galvidor.egl.globorural.analytics.metrics;

import br.com.galvidor.egl.globorural.articlemodel.Overlay;

import java.util.Collections;
import java.util.Map;

/**
 * Describes an overlay of an article by its kind ("dps.rich.type"), and how its playback was
 * started.
 */
public class OverlayMetrics extends AbstractMetrics {

    /**
     * How an overlay's playback started.
     */
    public enum Engagement {
        AUTO_PLAY,
        USER_INITIATED;

        public Map<String, Object> getMapForObject() {
            return Collections.<String, Object>singletonMap("dps.rich.engagement", name());
        }
    }

    public static final Engagement ENGAGEMENT_AUTO_PLAY = Engagement.AUTO_PLAY;
    public static final Engagement ENGAGEMENT_USER_INITIATED = Engagement.USER_INITIATED;

    public OverlayMetrics(Overlay overlay) {
        super("rich");
        setData("type", overlay == null ? null : overlay.getClass().getSimpleName());
    }
}
