/*
 * Stores the opt-in as one boolean preference, read and written through the preferences service
 * under a single key.
 */
package br.com.galvidor.egl.globorural.push;

import br.com.galvidor.egl.globorural.utils.PreferencesService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the reader's push notification opt-in; a reader who never chose is opted in.
 */
@Singleton
public class PushService {

    static final String USER_PUSH_OPT_IN = "PushUserOptIn";

    private final PreferencesService _preferencesService;

    @Inject
    public PushService(PreferencesService preferencesService) {
        _preferencesService = preferencesService;
    }

    public boolean isUserOptedIn() {
        // The default applies only while the key is unset; after setUserPushOptIn(false) this
        // returns false.
        return _preferencesService.getBoolean(USER_PUSH_OPT_IN, true);
    }

    public void setUserPushOptIn(boolean optedIn) {
        _preferencesService.setBoolean(USER_PUSH_OPT_IN, optedIn);
    }
}
