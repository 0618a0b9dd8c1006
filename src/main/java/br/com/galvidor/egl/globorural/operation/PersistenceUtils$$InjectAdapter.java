/*
 * Dagger binding that provides PersistenceUtils through its no-argument constructor and has no
 * dependencies to attach.
 */
package br.com.galvidor.egl.globorural.operation;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding representing a factory for {@link PersistenceUtils}.
 */
public final class PersistenceUtils$$InjectAdapter extends Binding<PersistenceUtils> implements Provider<PersistenceUtils> {
  public PersistenceUtils$$InjectAdapter() {
    // The first key lets the class be provided as well as injected; true marks the binding as a
    // singleton, matching @Singleton.
    super("br.com.galvidor.egl.globorural.operation.PersistenceUtils", "members/br.com.galvidor.egl.globorural.operation.PersistenceUtils", true, PersistenceUtils.class);
  }

  @Override
  public PersistenceUtils get() {
    PersistenceUtils result = new PersistenceUtils();
    return result;
  }

}
