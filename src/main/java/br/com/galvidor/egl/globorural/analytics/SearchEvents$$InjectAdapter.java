/*
 * Lets the Dagger object graph create and fill SearchEvents. attach requests the tracker and
 * referral-metrics bindings, getDependencies exposes them for linking, and get constructs an
 * instance and fills both fields through injectMembers. attach must run before either of the other
 * two calls, because the binding fields start null.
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
public final class SearchEvents$$InjectAdapter extends Binding<SearchEvents> implements MembersInjector<SearchEvents>, Provider<SearchEvents> {
  /**
   * Binding for the field of the same name on SearchEvents; attach sets it and injectMembers reads
   * it.
   */
  private Binding<ReferralMetrics> _referralMetrics;
  private Binding<AnalyticsTracker> _tracker;

  public SearchEvents$$InjectAdapter() {
    // The true flag makes this a singleton binding, matching @Singleton on SearchEvents.
    super("br.com.galvidor.egl.globorural.analytics.SearchEvents", "members/br.com.galvidor.egl.globorural.analytics.SearchEvents", true, br.com.galvidor.egl.globorural.analytics.SearchEvents.class);
  }

  /**
   * Used internally by ObjectGraphs to inject dependencies lazily.
   */
  @Override
  public void attach(Linker linker) {
    _tracker = (Binding<AnalyticsTracker>) linker.requestBinding("br.com.galvidor.egl.globorural.analytics.AnalyticsTracker", br.com.galvidor.egl.globorural.analytics.SearchEvents.class, getClass().getClassLoader());
    _referralMetrics = (Binding<ReferralMetrics>) linker.requestBinding("br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics", br.com.galvidor.egl.globorural.analytics.SearchEvents.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The get set stays empty because the constructor needs no arguments.
    injectMembersBindings.add(_tracker);
    injectMembersBindings.add(_referralMetrics);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public br.com.galvidor.egl.globorural.analytics.SearchEvents get() {
    br.com.galvidor.egl.globorural.analytics.SearchEvents result = new br.com.galvidor.egl.globorural.analytics.SearchEvents();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given instance.
   */
  @Override
  public void injectMembers(br.com.galvidor.egl.globorural.analytics.SearchEvents object) {
    // Each field receives whatever its own binding returns from get().
    object._tracker = _tracker.get();
    object._referralMetrics = _referralMetrics.get();
  }
}
