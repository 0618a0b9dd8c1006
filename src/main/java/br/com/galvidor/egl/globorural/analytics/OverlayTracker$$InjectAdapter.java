package br.com.galvidor.egl.globorural.analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a class that uses JSR 330 style injection.
 */
public final class OverlayTracker$$InjectAdapter extends Binding<OverlayTracker> implements MembersInjector<OverlayTracker> {
  private Binding<AnalyticsTracker> _tracker;

  public OverlayTracker$$InjectAdapter() {
    // No provide key and not a singleton. The graph can inject members into an OverlayTracker
    // built elsewhere but can never construct one.
    super(null, "members/br.com.galvidor.egl.globorural.analytics.OverlayTracker", false, br.com.galvidor.egl.globorural.analytics.OverlayTracker.class);
  }

  /**
   * Used internally by ObjectGraphs to inject dependencies lazily.
   */
  @Override
  public void attach(Linker linker) {
    _tracker = (Binding<AnalyticsTracker>) linker.requestBinding("br.com.galvidor.egl.globorural.analytics.AnalyticsTracker", br.com.galvidor.egl.globorural.analytics.OverlayTracker.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_tracker);
  }

  /**
   * Injects any member fields on the given instance.
   */
  @Override
  public void injectMembers(br.com.galvidor.egl.globorural.analytics.OverlayTracker object) {
    // Runs when OverlayTracker's constructor calls inject on the application graph.
    object._tracker = _tracker.get();
  }
}
