package br.com.galvidor.egl.globorural.analytics;

import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.utils.AlertUtils;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.NetworkUtils;
import br.com.galvidor.egl.globorural.utils.PreferencesService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is a relationship between a dependency, a provider or factory that can create
 * objects for that key, and a linker that can attach related bindings together.
 */
public final class AnalyticsTracker$$InjectAdapter extends Binding<AnalyticsTracker> implements MembersInjector<AnalyticsTracker>, Provider<AnalyticsTracker> {
    private Binding<AlertUtils> _alertUtils;
    private Binding<PreferencesService> _preferencesService;
    private Binding<SettingsService> _settingsService;
    private Binding<NetworkUtils> _networkUtils;
    private Binding<DeviceUtils> _deviceUtils;

    /**
     * The keys are the fully qualified class name and the same name prefixed with "members/". true
     * marks the binding as a singleton. Renaming or moving the class means updating these strings.
     */
    public AnalyticsTracker$$InjectAdapter() {
        super("br.com.galvidor.egl.globorural.analytics.AnalyticsTracker", "members/br.com.galvidor.egl.globorural.analytics.AnalyticsTracker", true, AnalyticsTracker.class);
    }

    /**
     * Used to connect the bindings of other type together.
     * In this case the AnalyticsTracker requires AlertUtils, PreferencesService, SettingsService,
     * NetworkUtils and DeviceUtils types to be provided.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each key must equal the dependency's fully qualified class name, or the linker cannot
        // resolve it.
        _alertUtils = (Binding<AlertUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.AlertUtils", AnalyticsTracker.class, getClass().getClassLoader());
        _preferencesService = (Binding<PreferencesService>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.PreferencesService", AnalyticsTracker.class, getClass().getClassLoader());
        _settingsService = (Binding<SettingsService>) linker.requestBinding("br.com.galvidor.egl.globorural.configuration.SettingsService", AnalyticsTracker.class, getClass().getClassLoader());
        _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.NetworkUtils", AnalyticsTracker.class, getClass().getClassLoader());
        _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.DeviceUtils", AnalyticsTracker.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency is a field injection. getBindings stays empty because the constructor
        // takes no arguments.
        injectMembersBindings.add(_alertUtils);
        injectMembersBindings.add(_preferencesService);
        injectMembersBindings.add(_settingsService);
        injectMembersBindings.add(_networkUtils);
        injectMembersBindings.add(_deviceUtils);
    }

    /**
     * Creates a new instance and injects its @Inject annotated members.
     */
    @Override
    public AnalyticsTracker get() {
        AnalyticsTracker result = new AnalyticsTracker();
        // The injected fields are null between construction and this call.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AnalyticsTracker object) {
        // Assign the members of the AnalyticsTracker
        object._alertUtils = _alertUtils.get();
        object._preferencesService = _preferencesService.get();
        object._settingsService = _settingsService.get();
        object._networkUtils = _networkUtils.get();
        object._deviceUtils = _deviceUtils.get();
    }
}
