/*
 * Fills in the fields of a RefreshOffersOperation for Dagger but never constructs one, because the
 * provide key given to the superclass is null. The linker calls attach first, which resolves the
 * EntitlementService binding and the members binding of the Operation superclass. getDependencies
 * reports both to the graph. injectMembers then sets the service field and passes the object to
 * the Operation binding for its inherited members.
 */
package br.com.galvidor.egl.globorural.operation;

import br.com.galvidor.egl.globorural.entitlement.EntitlementService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<RefreshOffersOperation>} implementation which satisfies
 * Dagger's infrastructure requirements:
 * <ul>
 * <li>Dependencies of this type
 * <li>Any injectable fields declared in this type or its supertypes
 * </ul>
 */
public final class RefreshOffersOperation$$InjectAdapter extends Binding<RefreshOffersOperation> implements MembersInjector<RefreshOffersOperation> {
  private Binding<EntitlementService> _entitlementService;
  private Binding<Operation> supertype;

  public RefreshOffersOperation$$InjectAdapter() {
    // A null provide key makes this a members-only binding, and the false flag marks it as not a
    // singleton.
    super(null, "members/br.com.galvidor.egl.globorural.operation.RefreshOffersOperation", false, RefreshOffersOperation.class);
  }

  @Override public void attach(Linker linker) {
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("br.com.galvidor.egl.globorural.entitlement.EntitlementService", RefreshOffersOperation.class, getClass().getClassLoader());
    // The false argument lets Operation link even if it declares no injectable members.
    supertype = (Binding<Operation>) linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.Operation", RefreshOffersOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(RefreshOffersOperation object) {
    // Both bindings read here are set only in attach, so calling this before attach throws
    // NullPointerException.
    object._entitlementService = _entitlementService.get();
    supertype.injectMembers(object);
  }
}
