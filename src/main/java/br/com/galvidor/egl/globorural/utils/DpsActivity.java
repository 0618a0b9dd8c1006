package br.com.galvidor.egl.globorural.utils;

import android.support.v7.app.AppCompatActivity;

import javax.inject.Inject;

/**
 * The base of the app's activities. It declares no injected instance fields of its own, and it
 * leaves onCreate protected so subclasses may keep it protected or widen it.
 */
public class DpsActivity extends AppCompatActivity {

    @Inject
    static DeviceUtils _deviceUtils;
}
