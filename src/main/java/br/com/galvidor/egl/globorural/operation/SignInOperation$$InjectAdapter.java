/*
 * Fills the AuthenticationProvider field of SignInOperation for Dagger without constructing the
 * operation, since the provide key is null. attach must run first: it resolves the provider
 * binding and the members binding of Operation. getDependencies hands both bindings to the graph.
 * injectMembers assigns the field and then delegates to the Operation binding so that inherited
 * fields are set too.
 */
package br.com.galvidor.egl.globorural.operation;

import br.com.galvidor.egl.globorural.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<SignInOperation>} implementation which satisfies
 * Dagger's infrastructure requirements:
 * <ul>
 * <li>Dependencies of this type
 * <li>Any injectable fields declared in this type or its supertypes
 * </ul>
 */
public final class SignInOperation$$InjectAdapter extends Binding<SignInOperation> implements MembersInjector<SignInOperation> {
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<Operation> supertype;

  public SignInOperation$$InjectAdapter() {
    super(null, "members/br.com.galvidor.egl.globorural.operation.SignInOperation", false, SignInOperation.class);
  }

  @Override public void attach(Linker linker) {
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("br.com.galvidor.egl.globorural.auth.AuthenticationProvider", SignInOperation.class, getClass().getClassLoader());
    supertype = (Binding<Operation>) linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.Operation", SignInOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(SignInOperation object) {
    // The own field is assigned before the superclass members, and the binding it reads exists
    // only after attach.
    object._authenticationProvider = _authenticationProvider.get();
    supertype.injectMembers(object);
  }
}
