/*
 * Dagger binding for TestSettingsFragment: attach requests PreferencesService and MemoryManager
 * from the linker, getDependencies reports both as members dependencies, and injectMembers copies
 * their values into the fragment's fields. get() creates the fragment with its no-argument
 * constructor and injects it at once, so a fragment from get() already has both fields set.
 */
package br.com.galvidor.egl.globorural.placeholder;

import br.com.galvidor.egl.globorural.content.MemoryManager;
import br.com.galvidor.egl.globorural.utils.PreferencesService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link TestSettingsFragment} instances and
 * injects their {@code _preferencesService} and {@code _memoryManager} members.
 */
public final class TestSettingsFragment$$InjectAdapter extends Binding<TestSettingsFragment>
    implements MembersInjector<TestSettingsFragment>, Provider<TestSettingsFragment> {
  private Binding<PreferencesService> _preferencesService;
  private Binding<MemoryManager> _memoryManager;

  public TestSettingsFragment$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get() returns a new fragment.
    super("br.com.galvidor.egl.globorural.placeholder.TestSettingsFragment", "members/br.com.galvidor.egl.globorural.placeholder.TestSettingsFragment", false, TestSettingsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Bindings are looked up by fully qualified class name. attach must run before injectMembers,
    // which otherwise reads null binding fields.
    _preferencesService = (Binding<PreferencesService>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.PreferencesService", TestSettingsFragment.class, getClass().getClassLoader());
    _memoryManager = (Binding<MemoryManager>) linker.requestBinding("br.com.galvidor.egl.globorural.content.MemoryManager", TestSettingsFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_preferencesService);
    injectMembersBindings.add(_memoryManager);
  }

  @Override
  public TestSettingsFragment get() {
    TestSettingsFragment result = new TestSettingsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TestSettingsFragment object) {
    object._preferencesService = _preferencesService.get();
    object._memoryManager = _memoryManager.get();
  }

}
