package br.com.galvidor.egl.globorural.analytics;

import br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics;
import br.com.galvidor.egl.globorural.configuration.SettingsService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is a relationship between a dependency, a provider or factory that can create
 * objects for that key, and a linker that can attach related bindings together.
 */
public final class ArticleEvents$$InjectAdapter extends Binding<ArticleEvents> implements MembersInjector<ArticleEvents>, Provider<ArticleEvents> {
    private Binding<CollectionEvents> _collectionEvents;
    private Binding<ReferralMetrics> _referralMetrics;
    private Binding<SearchEvents> _searchEvents;
    private Binding<SettingsService> _settingsService;
    private Binding<AnalyticsTracker> _tracker;

    public ArticleEvents$$InjectAdapter() {
        // The keys are the fully qualified class name and its "members/" form, and true marks a
        // singleton. These strings must follow any rename or move of ArticleEvents.
        super("br.com.galvidor.egl.globorural.analytics.ArticleEvents", "members/br.com.galvidor.egl.globorural.analytics.ArticleEvents", true, ArticleEvents.class);
    }

    /**
     * Used to connect the bindings of other type together.
     * In this case the ArticleEvents requires AnalyticsTracker, CollectionEvents, ReferralMetrics,
     * SearchEvents and SettingsService types to be provided.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each key must match the dependency's fully qualified class name exactly, or linking
        // fails for that dependency.
        _tracker = (Binding<AnalyticsTracker>) linker.requestBinding("br.com.galvidor.egl.globorural.analytics.AnalyticsTracker", ArticleEvents.class, getClass().getClassLoader());
        _collectionEvents = (Binding<CollectionEvents>) linker.requestBinding("br.com.galvidor.egl.globorural.analytics.CollectionEvents", ArticleEvents.class, getClass().getClassLoader());
        _referralMetrics = (Binding<ReferralMetrics>) linker.requestBinding("br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics", ArticleEvents.class, getClass().getClassLoader());
        _searchEvents = (Binding<SearchEvents>) linker.requestBinding("br.com.galvidor.egl.globorural.analytics.SearchEvents", ArticleEvents.class, getClass().getClassLoader());
        _settingsService = (Binding<SettingsService>) linker.requestBinding("br.com.galvidor.egl.globorural.configuration.SettingsService", ArticleEvents.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five are field dependencies. getBindings stays empty since the constructor has no
        // parameters.
        injectMembersBindings.add(_tracker);
        injectMembersBindings.add(_collectionEvents);
        injectMembersBindings.add(_referralMetrics);
        injectMembersBindings.add(_searchEvents);
        injectMembersBindings.add(_settingsService);
    }

    /**
     * Creates a new instance and injects its @Inject annotated members.
     */
    @Override
    public ArticleEvents get() {
        ArticleEvents result = new ArticleEvents();
        // The instance has null dependencies until this call returns.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ArticleEvents object) {
        // Assign the members of the ArticleEvents
        object._tracker = _tracker.get();
        object._collectionEvents = _collectionEvents.get();
        object._referralMetrics = _referralMetrics.get();
        object._searchEvents = _searchEvents.get();
        object._settingsService = _settingsService.get();
    }
}
