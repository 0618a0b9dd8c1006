package br.com.galvidor.egl.globorural.push;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the reader's push notification opt-in.
 */
@Singleton
public class PushService {
    @Inject
    public PushService() {
    }

    public boolean isUserOptedIn() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void setUserPushOptIn(boolean optedIn) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
