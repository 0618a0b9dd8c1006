package br.com.galvidor.egl.globorural.collectionview.pinning;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import javax.inject.Inject;

/**
 * Shows the progress of collection pinning as a notification.
 */
public class PinNotificationService extends Service {

    @Inject
    static PinManager _pinManager;

    @Override
    public IBinder onBind(Intent intent) {
        // not used
        return null;
    }
}
