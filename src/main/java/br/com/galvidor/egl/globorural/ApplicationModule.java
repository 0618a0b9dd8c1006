package br.com.galvidor.egl.globorural;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics;
import br.com.galvidor.egl.globorural.auth.AuthenticationProvider;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.content.overlays.AnimatorSetFactory;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.persistence.ApplicationOpenHelper;
import br.com.galvidor.egl.globorural.purchasing.PurchasingService;
import br.com.galvidor.egl.globorural.stubs.SignInStandIn;
import br.com.galvidor.egl.globorural.stubs.StoreStandIn;

import com.fasterxml.jackson.core.JsonFactory;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * The application-wide bindings. The injectable and static-injection lists are kept in the
 * checked-in {@link ApplicationModule$$ModuleAdapter}, which calls the methods below by name.
 */
@Module(complete = true, library = true)
public class ApplicationModule {

    @Provides
    Application provideApplication() {
        return MainApplication.getApplication();
    }

    @Provides
    MainApplication provideMainApplication() {
        return MainApplication.getApplication();
    }

    @Provides
    Context provideContext() {
        return MainApplication.getAppContext();
    }

    @Provides
    ObjectGraph provideGraph() {
        return MainApplication.getApplication().getApplicationGraph();
    }

    @Provides
    Resources provideResources() {
        return MainApplication.getAppContext().getResources();
    }

    /**
     * A provided object gets no member injection, so the helper is injected here (its upgrade
     * helper is used when an old database is opened).
     */
    @Provides @Singleton
    ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
        ApplicationOpenHelper helper = new ApplicationOpenHelper(appContext);
        provideGraph().inject(helper);
        return helper;
    }

    @Provides @Singleton
    AnimatorSetFactory provideAnimatorSetFactory() {
        return new AnimatorSetFactory();
    }

    @Provides @Singleton
    ConnectivityManager provideConnectivityManager() {
        return (ConnectivityManager) provideContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides @Singleton
    ReferralMetrics provideReferralMetrics() {
        return new ReferralMetrics();
    }

    @Provides @Singleton
    ScheduledExecutorService provideScheduledExecutor() {
        return Executors.newSingleThreadScheduledExecutor();
    }

    @Provides @Singleton
    OkHttpClient provideHttpClient() {
        return new OkHttpClient();
    }

    /**
     * The sign-in service is the stand-in of stubs/; it grants no entitlement.
     */
    @Provides @Singleton
    AuthenticationProvider provideAuthenticationProvider(EntitlementService entitlementService) {
        return new SignInStandIn();
    }

    @Provides @Singleton
    JsonFactory provideJsonFactory() {
        return new JsonFactory();
    }

    /**
     * The store is the stand-in of stubs/: billing unavailable, no receipts.
     */
    @Provides @Singleton
    PurchasingService providePurchasingService(SettingsService settingsService) {
        return new StoreStandIn();
    }
}
