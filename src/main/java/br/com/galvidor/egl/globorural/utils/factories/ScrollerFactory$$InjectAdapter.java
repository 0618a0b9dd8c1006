/*
 * Supplies ScrollerFactory to the Dagger 1 object graph under its class-name key; get() builds it
 * with the no-argument constructor and has no dependencies to inject.
 */
package br.com.galvidor.egl.globorural.utils.factories;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class ScrollerFactory$$InjectAdapter extends Binding<ScrollerFactory> implements Provider<ScrollerFactory> {
  public ScrollerFactory$$InjectAdapter() {
    super("br.com.galvidor.egl.globorural.utils.factories.ScrollerFactory", "members/br.com.galvidor.egl.globorural.utils.factories.ScrollerFactory", true, ScrollerFactory.class);
  }

  @Override public ScrollerFactory get() {
    ScrollerFactory result = new ScrollerFactory();
    return result;
  }
}
