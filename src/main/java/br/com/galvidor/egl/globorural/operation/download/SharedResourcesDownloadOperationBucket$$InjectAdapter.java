/*
 * Members-injection binding for SharedResourcesDownloadOperationBucket under Dagger 1. attach asks
 * the linker for the OperationFactory binding and for the OperationBucket members binding, and
 * getDependencies reports both. injectMembers sets the bucket's factory field and then lets the
 * superclass binding inject its own fields. attach must run before injectMembers, because the
 * binding fields stay null until then.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.operation.OperationBucket;
import br.com.galvidor.egl.globorural.operation.OperationFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SharedResourcesDownloadOperationBucket$$InjectAdapter extends Binding<SharedResourcesDownloadOperationBucket> implements MembersInjector<SharedResourcesDownloadOperationBucket> {
  private Binding<OperationFactory> _operationFactory;
  private Binding<OperationBucket> supertype;

  public SharedResourcesDownloadOperationBucket$$InjectAdapter() {
    // No provide key is passed, so this binding only injects fields into buckets built through
    // their own constructor, and it is not a singleton.
    super(null, "members/br.com.galvidor.egl.globorural.operation.download.SharedResourcesDownloadOperationBucket", false, SharedResourcesDownloadOperationBucket.class);
  }

  @Override
  public void attach(Linker linker) {
    _operationFactory = (Binding<OperationFactory>)linker.requestBinding("br.com.galvidor.egl.globorural.operation.OperationFactory", SharedResourcesDownloadOperationBucket.class, getClass().getClassLoader());
    supertype = (Binding<OperationBucket>)linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.OperationBucket", SharedResourcesDownloadOperationBucket.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SharedResourcesDownloadOperationBucket object) {
    object._operationFactory = _operationFactory.get();
    supertype.injectMembers(object);
  }

}
