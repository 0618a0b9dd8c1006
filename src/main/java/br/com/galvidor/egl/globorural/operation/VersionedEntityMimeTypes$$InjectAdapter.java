package br.com.galvidor.egl.globorural.operation;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding<VersionedEntityMimeTypes>} implementation which satisfies
 * Dagger's infrastructure requirements:
 * <ul>
 * <li>Provided type (br.com.galvidor.egl.globorural.operation.VersionedEntityMimeTypes)
 * <li>Injected constructor
 * (br.com.galvidor.egl.globorural.operation.VersionedEntityMimeTypes())
 * <li>Singleton scoped
 * </ul>
 */
public final class VersionedEntityMimeTypes$$InjectAdapter extends Binding<VersionedEntityMimeTypes> implements Provider<VersionedEntityMimeTypes> {

  public VersionedEntityMimeTypes$$InjectAdapter() {
    // The true argument matches the Singleton scope named above. The class has no injected fields,
    // so get only constructs.
    super("br.com.galvidor.egl.globorural.operation.VersionedEntityMimeTypes", "members/br.com.galvidor.egl.globorural.operation.VersionedEntityMimeTypes", true, VersionedEntityMimeTypes.class);
  }

  @Override public VersionedEntityMimeTypes get() {
    VersionedEntityMimeTypes result = new VersionedEntityMimeTypes();
    return result;
  }
}
