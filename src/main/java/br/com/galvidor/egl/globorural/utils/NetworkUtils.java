/*
 * Answers whether the device has a usable connection by asking the injected ConnectivityManager
 * for its active network.
 */
package br.com.galvidor.egl.globorural.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

public class NetworkUtils {

    private final ConnectivityManager _connectivityManager;

    @Inject
    public NetworkUtils(ConnectivityManager connectivityManager) {
        _connectivityManager = connectivityManager;
    }

    /**
     * Whether the active network is connected.
     */
    public boolean isOnline() {
        NetworkInfo networkInfo = _connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so the answer is false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
