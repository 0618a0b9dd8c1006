/*
 * Fills the OperationFactory field of CollectionElementsDownloadOperationBucket for Dagger. It
 * never constructs the bucket, because the provide key is null and the bucket's constructor takes
 * a collection element and a collection. attach resolves the factory binding and the members
 * binding of OperationBucket, and getDependencies reports both to the graph. injectMembers sets
 * the factory and then lets the OperationBucket binding inject the inherited members. attach has
 * to run first, because both other methods use the bindings it stores.
 */
package br.com.galvidor.egl.globorural.operation.collection;

import br.com.galvidor.egl.globorural.operation.OperationBucket;
import br.com.galvidor.egl.globorural.operation.OperationFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<CollectionElementsDownloadOperationBucket>} implementation which satisfies
 * Dagger's infrastructure requirements:
 * <ul>
 * <li>Dependencies of this type
 * <li>Any injectable fields declared in this type or its supertypes
 * </ul>
 */
public final class CollectionElementsDownloadOperationBucket$$InjectAdapter extends Binding<CollectionElementsDownloadOperationBucket> implements MembersInjector<CollectionElementsDownloadOperationBucket> {
  private Binding<OperationFactory> _operationFactory;
  private Binding<OperationBucket> supertype;

  public CollectionElementsDownloadOperationBucket$$InjectAdapter() {
    super(null, "members/br.com.galvidor.egl.globorural.operation.collection.CollectionElementsDownloadOperationBucket", false, CollectionElementsDownloadOperationBucket.class);
  }

  @Override public void attach(Linker linker) {
    _operationFactory = (Binding<OperationFactory>) linker.requestBinding("br.com.galvidor.egl.globorural.operation.OperationFactory", CollectionElementsDownloadOperationBucket.class, getClass().getClassLoader());
    supertype = (Binding<OperationBucket>) linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.OperationBucket", CollectionElementsDownloadOperationBucket.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(CollectionElementsDownloadOperationBucket object) {
    // This must happen before the bucket submits any item, because every item creates its
    // operation through this factory.
    object._operationFactory = _operationFactory.get();
    supertype.injectMembers(object);
  }
}
