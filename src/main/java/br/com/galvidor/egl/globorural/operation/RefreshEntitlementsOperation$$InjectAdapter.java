/*
 * Dagger members injector for RefreshEntitlementsOperation. attach looks up the entitlement and
 * logging service bindings plus Operation's members binding. injectMembers assigns both fields and
 * then runs Operation's own injection, so attach must have run first.
 */
package br.com.galvidor.egl.globorural.operation;

import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.logging.LoggingService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing {@link RefreshEntitlementsOperation}'s members injection.  Use this
 * binding when you wish to inject fields directly into an
 * existing {@link RefreshEntitlementsOperation}.
 */
public final class RefreshEntitlementsOperation$$InjectAdapter extends Binding<RefreshEntitlementsOperation> implements MembersInjector<RefreshEntitlementsOperation> {
  private Binding<EntitlementService> _entitlementService;
  private Binding<LoggingService> _loggingService;
  private Binding<Operation> supertype;

  public RefreshEntitlementsOperation$$InjectAdapter() {
    // With no provide key, this binding only injects members into an existing instance; false
    // marks it as not a singleton.
    super(null, "members/br.com.galvidor.egl.globorural.operation.RefreshEntitlementsOperation", false, RefreshEntitlementsOperation.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each binding is requested by its fully qualified class name as the key, with
    // RefreshEntitlementsOperation named as the class that needs it.
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("br.com.galvidor.egl.globorural.entitlement.EntitlementService", RefreshEntitlementsOperation.class, getClass().getClassLoader());
    _loggingService = (Binding<LoggingService>) linker.requestBinding("br.com.galvidor.egl.globorural.logging.LoggingService", RefreshEntitlementsOperation.class, getClass().getClassLoader());
    supertype = (Binding<Operation>) linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.Operation", RefreshEntitlementsOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members dependencies, and none is needed to construct the object.
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_loggingService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(RefreshEntitlementsOperation object) {
    // Subclass fields are filled first, then the supertype binding injects the fields declared on
    // Operation.
    object._entitlementService = _entitlementService.get();
    object._loggingService = _loggingService.get();
    supertype.injectMembers(object);
  }

}
