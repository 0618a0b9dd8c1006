/*
 * Dagger members injector for DynamicContentPurgeOperation. attach resolves a FileUtils binding
 * and the AbstractPurgeOperation members binding, and getDependencies reports both as member
 * dependencies. injectMembers assigns _fileUtils, then lets the superclass binding inject
 * inherited fields.
 */
package br.com.galvidor.egl.globorural.operation.purge;

import br.com.galvidor.egl.globorural.utils.FileUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that performs field injection on DynamicContentPurgeOperation instances.
 */
public final class DynamicContentPurgeOperation$$InjectAdapter extends Binding<DynamicContentPurgeOperation> implements MembersInjector<DynamicContentPurgeOperation> {
  private Binding<FileUtils> _fileUtils;
  private Binding<AbstractPurgeOperation> supertype;

  public DynamicContentPurgeOperation$$InjectAdapter() {
    // A null provide key means this binding is available only for injecting members of an existing
    // object, not for creating instances.
    super(null, "members/br.com.galvidor.egl.globorural.operation.purge.DynamicContentPurgeOperation", false, DynamicContentPurgeOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.FileUtils", DynamicContentPurgeOperation.class, getClass().getClassLoader());
    // The superclass is resolved by its members key, so its own injectable fields stay its
    // binding's job.
    supertype = (Binding<AbstractPurgeOperation>) linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.purge.AbstractPurgeOperation", DynamicContentPurgeOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member-injection dependencies, since this adapter never constructs the object.
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DynamicContentPurgeOperation object) {
    object._fileUtils = _fileUtils.get();
    // This class's field is set first, then the superclass binding handles the inherited ones.
    supertype.injectMembers(object);
  }
}
