/*
 * Supplies StreamFactory to the Dagger 1 object graph under its class-name key; get() builds it
 * with the no-argument constructor, since the factory has no dependencies.
 */
package br.com.galvidor.egl.globorural.utils.factories;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class StreamFactory$$InjectAdapter extends Binding<StreamFactory> implements Provider<StreamFactory> {
  public StreamFactory$$InjectAdapter() {
    super("br.com.galvidor.egl.globorural.utils.factories.StreamFactory", "members/br.com.galvidor.egl.globorural.utils.factories.StreamFactory", true, StreamFactory.class);
  }

  @Override public StreamFactory get() {
    StreamFactory result = new StreamFactory();
    return result;
  }
}
