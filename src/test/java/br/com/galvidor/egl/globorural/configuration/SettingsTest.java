/*
 * Checks settings lookup and stored preferences through services taken from the running
 * application's object graph. The first test reads bundled values, then writes a developer
 * override with SampleDelivery.setBackdoor and checks that the delivery URL, the performance flag
 * and the push flag follow it. The second checks that a boolean preference never set reads as
 * null, and reads back false once stored.
 */
package br.com.galvidor.egl.globorural.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.SampleDelivery;
import br.com.galvidor.egl.globorural.utils.PreferencesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dagger.ObjectGraph;

/**
 * The bundled settings, the developer override file and the stored preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Taken from the running application's graph, so the services are the app's own instances.
     */
    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

    @Test
    public void bundledSettingsAreOverriddenByTheOverrideFile() throws Exception {
        SettingsService settings = _graph.get(SettingsService.class);
        // A null path gives a null URL; a path is appended to the delivery base URL.
        assertNull(settings.createDeliveryUrl(null));
        assertEquals("http://127.0.0.1:8080/publication/p", settings.createDeliveryUrl("/publication/p"));
        assertNull(settings.getString("NoSuchKey"));
        assertFalse(MainApplication.isPerformance());

        // After the override, the two-argument createDeliveryUrl uses the overridden base; here
        // its first argument does not appear in the result.
        SampleDelivery.setBackdoor("{\"DeliveryUrl\": \"http://127.0.0.1:1234\", \"Performance\": true}");
        assertEquals("http://127.0.0.1:1234/publication/p", settings.createDeliveryUrl("e", "/publication/p"));
        assertTrue(MainApplication.isPerformance());
        assertTrue(settings.isPushEnabled());
    }

    @Test
    public void preferenceNeverSetIsNull() {
        PreferencesService preferences = _graph.get(PreferencesService.class);
        // Null rather than false lets callers tell "never set" from "set to false".
        assertNull(preferences.getBoolean(PreferencesService.ANALYTICS_USAGE_TRACKING_STATUS));
        preferences.setBoolean(PreferencesService.ANALYTICS_USAGE_TRACKING_STATUS, false);
        assertEquals(Boolean.FALSE, preferences.getBoolean(PreferencesService.ANALYTICS_USAGE_TRACKING_STATUS));
    }
}
