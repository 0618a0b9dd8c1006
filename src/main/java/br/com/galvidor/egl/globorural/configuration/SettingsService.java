package br.com.galvidor.egl.globorural.configuration;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's configuration, read from the settings bundled with the app. Keys are path-like, e.g.
 * "Analytics/ShowOptInDialog".
 */
@Singleton
public class SettingsService {
    @Inject
    public SettingsService() {
    }

    /**
     * The absolute delivery URL of a relative href, or null for a null href.
     */
    public String createDeliveryUrl(String relativeHref) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The absolute delivery URL of an href that belongs to the given entity.
     */
    public String createDeliveryUrl(String entityId, String href) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The configured text, or null when absent.
     */
    public String getString(String key) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The configured flag, or null when absent.
     */
    public Boolean getBoolean(String key) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public boolean isPreview() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public boolean isPushEnabled() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getProjectId() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getSegmentName() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
