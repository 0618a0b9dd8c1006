package br.com.galvidor.egl.globorural.collectionview.pinning;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Shows the progress of collection pinning as a notification.
 */
public class PinNotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // not used
        return null;
    }
}
