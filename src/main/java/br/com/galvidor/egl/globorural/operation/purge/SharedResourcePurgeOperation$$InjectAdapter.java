/*
 * Dagger members injector for SharedResourcePurgeOperation. attach obtains bindings for FileUtils
 * and for AbstractPurgeOperation's members, and getDependencies lists both as member dependencies.
 * injectMembers sets _fileUtils from its binding, then delegates inherited fields to the
 * superclass binding.
 */
package br.com.galvidor.egl.globorural.operation.purge;

import br.com.galvidor.egl.globorural.utils.FileUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that performs field injection on SharedResourcePurgeOperation instances.
 */
public final class SharedResourcePurgeOperation$$InjectAdapter extends Binding<SharedResourcePurgeOperation> implements MembersInjector<SharedResourcePurgeOperation> {
  private Binding<FileUtils> _fileUtils;
  private Binding<AbstractPurgeOperation> supertype;

  public SharedResourcePurgeOperation$$InjectAdapter() {
    // With no provide key, the binding can inject fields of an existing object but cannot create
    // new instances.
    super(null, "members/br.com.galvidor.egl.globorural.operation.purge.SharedResourcePurgeOperation", false, SharedResourcePurgeOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.FileUtils", SharedResourcePurgeOperation.class, getClass().getClassLoader());
    // Requesting the superclass by its members key leaves its injectable fields to its own
    // binding.
    supertype = (Binding<AbstractPurgeOperation>) linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.purge.AbstractPurgeOperation", SharedResourcePurgeOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are recorded as member-injection dependencies, matching the two bindings used in
    // injectMembers.
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SharedResourcePurgeOperation object) {
    object._fileUtils = _fileUtils.get();
    // The subclass field is filled before the superclass binding injects the inherited ones.
    supertype.injectMembers(object);
  }
}
