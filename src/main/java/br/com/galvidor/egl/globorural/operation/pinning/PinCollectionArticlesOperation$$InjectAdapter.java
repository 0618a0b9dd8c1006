/*
 * Dagger 1 members-injection binding for PinCollectionArticlesOperation. attach resolves bindings
 * for the purge manager, the exception utilities, the pin utilities and the members of the
 * Operation supertype. getDependencies reports all four so the graph can validate them.
 * injectMembers copies each resolved instance into the operation's package-visible fields and then
 * hands off to the supertype binding. attach must run before injectMembers, because the binding
 * fields stay null until it does.
 */
package br.com.galvidor.egl.globorural.operation.pinning;

import br.com.galvidor.egl.globorural.collectionview.pinning.PinUtils;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;
import br.com.galvidor.egl.globorural.utils.ExceptionUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PinCollectionArticlesOperation$$InjectAdapter extends Binding<PinCollectionArticlesOperation> implements MembersInjector<PinCollectionArticlesOperation> {
  private Binding<PurgeManager> _purgeManager;
  private Binding<ExceptionUtils> _exceptionUtils;
  private Binding<PinUtils> _pinUtils;
  private Binding<Operation> supertype;

  public PinCollectionArticlesOperation$$InjectAdapter() {
    // The provide key is null and the key carries the members/ prefix, so this binding only fills
    // the fields of an existing instance and never constructs one.
    super(null, "members/br.com.galvidor.egl.globorural.operation.pinning.PinCollectionArticlesOperation", false, PinCollectionArticlesOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _purgeManager = (Binding<PurgeManager>) linker.requestBinding("br.com.galvidor.egl.globorural.operation.purge.PurgeManager", PinCollectionArticlesOperation.class, getClass().getClassLoader());
    _exceptionUtils = (Binding<ExceptionUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.ExceptionUtils", PinCollectionArticlesOperation.class, getClass().getClassLoader());
    _pinUtils = (Binding<PinUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.collectionview.pinning.PinUtils", PinCollectionArticlesOperation.class, getClass().getClassLoader());
    // The supertype is requested with mustHaveInjections false and library true, so an Operation
    // with no injectable fields of its own does not fail graph validation.
    supertype = (Binding<Operation>) linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.Operation", PinCollectionArticlesOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_purgeManager);
    injectMembersBindings.add(_exceptionUtils);
    injectMembersBindings.add(_pinUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(PinCollectionArticlesOperation object) {
    object._purgeManager = _purgeManager.get();
    object._exceptionUtils = _exceptionUtils.get();
    object._pinUtils = _pinUtils.get();
    supertype.injectMembers(object);
  }
}
