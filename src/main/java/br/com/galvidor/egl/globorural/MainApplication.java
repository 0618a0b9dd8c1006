package br.com.galvidor.egl.globorural;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import br.com.galvidor.egl.globorural.analytics.AnalyticsTracker;
import br.com.galvidor.egl.globorural.configuration.SettingsService;

import dagger.ObjectGraph;

/**
 * The application object. It owns the object graph; activities, fragments, services and views
 * inject themselves through {@link #getApplicationGraph()}, so the graph is built before any of
 * them is created.
 */
public class MainApplication extends Application {

    private static MainApplication _application = null;

    private static Activity _currentActivity = null;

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
        _applicationGraph.injectStatics();
        // The reader's stored usage-tracking choice (or the default) applies from the start.
        AnalyticsTracker analyticsTracker = _applicationGraph.get(AnalyticsTracker.class);
        analyticsTracker.setPrivacyStatus(null);
        analyticsTracker.trackApplicationLaunched(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                _currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (_currentActivity == activity) {
                    _currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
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
        return _currentActivity;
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
     * Whether performance time stamps are logged: the bundled setting "Performance", off when
     * absent.
     */
    public static boolean isPerformance() {
        return Boolean.TRUE.equals(_application._applicationGraph.get(SettingsService.class).getBoolean("Performance"));
    }
}
