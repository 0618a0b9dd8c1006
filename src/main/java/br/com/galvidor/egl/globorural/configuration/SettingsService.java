package br.com.galvidor.egl.globorural.configuration;

import android.content.res.Resources;

import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.utils.BackdoorUtils;

import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's configuration, read from the settings bundled with the app (R.raw.settings, a JSON
 * object) and the developer override file of {@link BackdoorUtils}. Keys are path-like, e.g.
 * "Analytics/ShowOptInDialog".
 */
@Singleton
public class SettingsService {

    private final JSONObject _settings;
    private final BackdoorUtils _backdoorUtils;

    @Inject
    public SettingsService(Resources resources, BackdoorUtils backdoorUtils) {
        try (Reader reader = new InputStreamReader(resources.openRawResource(R.raw.settings), Charsets.UTF_8)) {
            _settings = new JSONObject(CharStreams.toString(reader));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("The bundled settings are unreadable", e);
        }
        _backdoorUtils = backdoorUtils;
        _backdoorUtils.loadBackdoorFile();
    }

    /**
     * The absolute delivery URL of a relative href, or null for a null href.
     */
    public String createDeliveryUrl(String relativeHref) {
        return relativeHref == null ? null : getString("DeliveryUrl") + relativeHref;
    }

    /**
     * The absolute delivery URL of an href that belongs to the given entity. The entity's hrefs
     * are relative to the same delivery base as all others.
     */
    public String createDeliveryUrl(String entityId, String href) {
        return createDeliveryUrl(href);
    }

    /**
     * The configured text, or null when absent.
     */
    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /**
     * The configured flag, or null when absent.
     */
    public Boolean getBoolean(String key) {
        Object value = get(key);
        return value == null ? null : Boolean.valueOf(value.toString());
    }

    public boolean isPreview() {
        return Boolean.TRUE.equals(getBoolean("Preview"));
    }

    public boolean isPushEnabled() {
        return Boolean.TRUE.equals(getBoolean("Push/Enabled"));
    }

    public String getProjectId() {
        return getString("ProjectId");
    }

    /**
     * The content segment to request, or null for none.
     */
    public String getSegmentName() {
        return getString("SegmentName");
    }

    private Object get(String key) {
        Object value = _backdoorUtils.getOverride(key);
        return value != null ? value : _settings.opt(key);
    }
}
