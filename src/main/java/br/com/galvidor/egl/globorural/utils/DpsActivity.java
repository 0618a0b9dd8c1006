package br.com.galvidor.egl.globorural.utils;

import android.support.v7.app.AppCompatActivity;

import br.com.galvidor.egl.globorural.analytics.AnalyticsTracker;

import javax.inject.Inject;

/**
 * The base of the app's activities. Each activity coming to the foreground or leaving it is told to
 * the analytics tracker.
 */
public class DpsActivity extends AppCompatActivity {

    @Inject
    static AnalyticsTracker _analyticsTracker;

    @Override
    protected void onResume() {
        super.onResume();
        _analyticsTracker.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        _analyticsTracker.onActivityPause();
    }
}
