/*
 * Lets the Dagger object graph create and fill BannerEvents. attach looks up one binding for each
 * of its three injected fields, and getDependencies reports those bindings so the graph can link
 * them. get builds an instance with the no-argument constructor and then copies each dependency
 * into its fields through injectMembers. attach must run before get or injectMembers, because the
 * binding fields stay null until then.
 */
package br.com.galvidor.egl.globorural.analytics;

import br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a class that uses JSR 330 style injection.
 */
public final class BannerEvents$$InjectAdapter extends Binding<BannerEvents> implements MembersInjector<BannerEvents>, Provider<BannerEvents> {
  /**
   * Binding for the field of the same name on BannerEvents; attach sets it and every injectMembers
   * call reads it.
   */
  private Binding<CollectionEvents> _collectionEvents;
  private Binding<ReferralMetrics> _referralMetrics;
  private Binding<AnalyticsTracker> _tracker;

  public BannerEvents$$InjectAdapter() {
    // Registers the provide key and the members key under the class name. The true flag marks the
    // binding as a singleton, which matches the @Singleton annotation on BannerEvents.
    super("br.com.galvidor.egl.globorural.analytics.BannerEvents", "members/br.com.galvidor.egl.globorural.analytics.BannerEvents", true, br.com.galvidor.egl.globorural.analytics.BannerEvents.class);
  }

  /**
   * Used internally by ObjectGraphs to inject dependencies lazily.
   */
  @Override
  public void attach(Linker linker) {
    _tracker = (Binding<AnalyticsTracker>) linker.requestBinding("br.com.galvidor.egl.globorural.analytics.AnalyticsTracker", br.com.galvidor.egl.globorural.analytics.BannerEvents.class, getClass().getClassLoader());
    _collectionEvents = (Binding<CollectionEvents>) linker.requestBinding("br.com.galvidor.egl.globorural.analytics.CollectionEvents", br.com.galvidor.egl.globorural.analytics.BannerEvents.class, getClass().getClassLoader());
    _referralMetrics = (Binding<ReferralMetrics>) linker.requestBinding("br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics", br.com.galvidor.egl.globorural.analytics.BannerEvents.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go in the members set and none in the get set, because the constructor takes no
    // arguments and every dependency arrives by field injection.
    injectMembersBindings.add(_tracker);
    injectMembersBindings.add(_collectionEvents);
    injectMembersBindings.add(_referralMetrics);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public br.com.galvidor.egl.globorural.analytics.BannerEvents get() {
    br.com.galvidor.egl.globorural.analytics.BannerEvents result = new br.com.galvidor.egl.globorural.analytics.BannerEvents();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given instance.
   */
  @Override
  public void injectMembers(br.com.galvidor.egl.globorural.analytics.BannerEvents object) {
    // Each get() resolves through that dependency's own binding, so how that type is bound decides
    // whether a new or a shared object arrives.
    object._tracker = _tracker.get();
    object._collectionEvents = _collectionEvents.get();
    object._referralMetrics = _referralMetrics.get();
  }
}
