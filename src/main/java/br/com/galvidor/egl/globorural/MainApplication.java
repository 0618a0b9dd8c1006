package br.com.galvidor.egl.globorural;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import dagger.ObjectGraph;

/**
 * The application object. It owns the object graph; activities, fragments, services and views
 * inject themselves through {@link #getApplicationGraph()}, so the graph is built before any of
 * them is created.
 */
public class MainApplication extends Application {

    private static MainApplication _application = null;

    private ObjectGraph _applicationGraph = null;

    /**
     * The instance is set first, because the module's providers reach the application through
     * the statics below while the graph is built and the statics are injected.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        _application = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule());
    }

    public static MainApplication getApplication() {
        return _application;
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }

    public static Context getAppContext() {
        return _application.getApplicationContext();
    }

    /**
     * The activity now in the foreground, or null when none is.
     */
    public static Activity getCurrentActivity() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public static String getResourceString(int resId) {
        return getAppContext().getString(resId);
    }

    /**
     * This app is never built as a preflight (preview) viewer.
     */
    public static boolean isPreflight() {
        return false;
    }

    /**
     * Performance time stamps are off in this build.
     */
    public static boolean isPerformance() {
        return false;
    }
}
