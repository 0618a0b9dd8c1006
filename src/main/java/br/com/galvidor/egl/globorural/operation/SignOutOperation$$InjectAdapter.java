/*
 * Lets Dagger both create and inject SignOutOperation. Unlike the members-only adapters, it passes
 * a real provide key, so get can be asked for an instance. get calls the no-argument constructor
 * and then injectMembers, which sets the AuthenticationProvider field and hands the object to the
 * Operation binding for its inherited members. attach must run before get or injectMembers, since
 * both read the bindings it resolves.
 */
package br.com.galvidor.egl.globorural.operation;

import br.com.galvidor.egl.globorural.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<SignOutOperation>} implementation which satisfies
 * Dagger's infrastructure requirements:
 * <ul>
 * <li>Provided type (br.com.galvidor.egl.globorural.operation.SignOutOperation)
 * <li>Injected constructor
 * (br.com.galvidor.egl.globorural.operation.SignOutOperation())
 * <li>Injectable constructor default scope
 * <li>Dependencies of this type
 * <li>Any injectable fields declared in this type or its supertypes
 * </ul>
 */
public final class SignOutOperation$$InjectAdapter extends Binding<SignOutOperation> implements MembersInjector<SignOutOperation>, Provider<SignOutOperation> {
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<Operation> supertype;

  public SignOutOperation$$InjectAdapter() {
    // The false singleton flag means each get call builds a new operation rather than reusing one.
    super("br.com.galvidor.egl.globorural.operation.SignOutOperation", "members/br.com.galvidor.egl.globorural.operation.SignOutOperation", false, SignOutOperation.class);
  }

  @Override public void attach(Linker linker) {
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("br.com.galvidor.egl.globorural.auth.AuthenticationProvider", SignOutOperation.class, getClass().getClassLoader());
    supertype = (Binding<Operation>) linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.Operation", SignOutOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public SignOutOperation get() {
    SignOutOperation result = new SignOutOperation();
    // Without this call, the new operation would reach doWork with a null provider.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SignOutOperation object) {
    object._authenticationProvider = _authenticationProvider.get();
    supertype.injectMembers(object);
  }
}
