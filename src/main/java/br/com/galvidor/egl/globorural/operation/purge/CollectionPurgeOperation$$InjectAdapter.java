/*
 * Dagger members injector for CollectionPurgeOperation. attach looks up a binding for FileUtils
 * and the members binding of AbstractPurgeOperation. getDependencies reports both, and
 * injectMembers sets _fileUtils before handing the object to the superclass binding.
 */
package br.com.galvidor.egl.globorural.operation.purge;

import br.com.galvidor.egl.globorural.utils.FileUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that performs field injection on CollectionPurgeOperation instances.
 */
public final class CollectionPurgeOperation$$InjectAdapter extends Binding<CollectionPurgeOperation> implements MembersInjector<CollectionPurgeOperation> {
  private Binding<FileUtils> _fileUtils;
  private Binding<AbstractPurgeOperation> supertype;

  public CollectionPurgeOperation$$InjectAdapter() {
    // The null provide key registers this binding only under its members key, so it can fill
    // fields of an existing object but never constructs one.
    super(null, "members/br.com.galvidor.egl.globorural.operation.purge.CollectionPurgeOperation", false, CollectionPurgeOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.FileUtils", CollectionPurgeOperation.class, getClass().getClassLoader());
    // The superclass is requested by its members key, so fields it declares are filled by its own
    // binding rather than here.
    supertype = (Binding<AbstractPurgeOperation>) linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.purge.AbstractPurgeOperation", CollectionPurgeOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set, not getBindings, because this adapter only injects fields.
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CollectionPurgeOperation object) {
    object._fileUtils = _fileUtils.get();
    // Subclass fields are set first, then the superclass binding handles the inherited ones.
    supertype.injectMembers(object);
  }
}
