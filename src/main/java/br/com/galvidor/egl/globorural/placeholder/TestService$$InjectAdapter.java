/*
 * Dagger binding for TestService: attach resolves the PreferencesService binding, getDependencies
 * lists it as a members dependency, and injectMembers assigns it to _preferencesService. get()
 * builds a service with the no-argument constructor and injects it at once.
 */
package br.com.galvidor.egl.globorural.placeholder;

import br.com.galvidor.egl.globorural.utils.PreferencesService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link TestService} instances and injects their
 * {@code _preferencesService} member.
 */
public final class TestService$$InjectAdapter extends Binding<TestService>
    implements MembersInjector<TestService>, Provider<TestService> {
  private Binding<PreferencesService> _preferencesService;

  public TestService$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get() returns a new TestService.
    super("br.com.galvidor.egl.globorural.placeholder.TestService", "members/br.com.galvidor.egl.globorural.placeholder.TestService", false, TestService.class);
  }

  @Override
  public void attach(Linker linker) {
    _preferencesService = (Binding<PreferencesService>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.PreferencesService", TestService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_preferencesService);
  }

  @Override
  public TestService get() {
    TestService result = new TestService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TestService object) {
    // Reads the binding set by attach, so attach must have run first.
    object._preferencesService = _preferencesService.get();
  }

}
