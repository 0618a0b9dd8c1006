/*
 * Members-injection binding for SharedResourcesDownloadOperationList under Dagger 1. attach looks
 * up bindings for the four injected services, OperationFactory, PurgeManager, SharedResourceUtils
 * and NetworkUtils, plus the OperationList members binding. getDependencies reports all five as
 * members-injection dependencies. injectMembers copies each service into the list's
 * package-private fields and then hands the object to the superclass binding. The bindings can
 * only be used after attach has run, so injectMembers must come after linking.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationList;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;
import br.com.galvidor.egl.globorural.utils.NetworkUtils;
import br.com.galvidor.egl.globorural.utils.SharedResourceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SharedResourcesDownloadOperationList$$InjectAdapter extends Binding<SharedResourcesDownloadOperationList> implements MembersInjector<SharedResourcesDownloadOperationList> {
  private Binding<OperationFactory> _operationFactory;
  private Binding<PurgeManager> _purgeManager;
  private Binding<SharedResourceUtils> _sharedResourceUtils;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<OperationList> supertype;

  public SharedResourcesDownloadOperationList$$InjectAdapter() {
    // Only a members key is given because the list is built through its own constructor with
    // arguments; the binding fills fields afterwards and is not a singleton.
    super(null, "members/br.com.galvidor.egl.globorural.operation.download.SharedResourcesDownloadOperationList", false, SharedResourcesDownloadOperationList.class);
  }

  @Override
  public void attach(Linker linker) {
    _operationFactory = (Binding<OperationFactory>)linker.requestBinding("br.com.galvidor.egl.globorural.operation.OperationFactory", SharedResourcesDownloadOperationList.class, getClass().getClassLoader());
    _purgeManager = (Binding<PurgeManager>)linker.requestBinding("br.com.galvidor.egl.globorural.operation.purge.PurgeManager", SharedResourcesDownloadOperationList.class, getClass().getClassLoader());
    _sharedResourceUtils = (Binding<SharedResourceUtils>)linker.requestBinding("br.com.galvidor.egl.globorural.utils.SharedResourceUtils", SharedResourcesDownloadOperationList.class, getClass().getClassLoader());
    _networkUtils = (Binding<NetworkUtils>)linker.requestBinding("br.com.galvidor.egl.globorural.utils.NetworkUtils", SharedResourcesDownloadOperationList.class, getClass().getClassLoader());
    // The superclass is looked up by its members key so that OperationList's own injected fields
    // are filled too, and it is requested without requiring it to have any injections.
    supertype = (Binding<OperationList>)linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.OperationList", SharedResourcesDownloadOperationList.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_purgeManager);
    injectMembersBindings.add(_sharedResourceUtils);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SharedResourcesDownloadOperationList object) {
    object._operationFactory = _operationFactory.get();
    object._purgeManager = _purgeManager.get();
    object._sharedResourceUtils = _sharedResourceUtils.get();
    object._networkUtils = _networkUtils.get();
    supertype.injectMembers(object);
  }

}
