/*
 * Wires the settings fragment's ten dependencies through a runtime dependency graph. attach asks
 * the linker for one binding per service the fragment needs. getDependencies reports those
 * bindings to the graph. injectMembers copies each binding's value into the fragment field of the
 * same name. get builds a new fragment and injects it. attach must run before injectMembers or
 * get, since the binding fields stay null until then.
 */
package br.com.galvidor.egl.globorural.library.settings;

import br.com.galvidor.egl.globorural.analytics.AnalyticsTracker;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.push.PushService;
import br.com.galvidor.egl.globorural.utils.AlertUtils;
import br.com.galvidor.egl.globorural.utils.BackdoorUtils;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.FileUtils;
import br.com.galvidor.egl.globorural.utils.FontUtils;
import br.com.galvidor.egl.globorural.utils.StorageUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Generated unit adapter for br.com.galvidor.egl.globorural.library.settings.SettingsFragment
 */
public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment> implements MembersInjector<SettingsFragment>, Provider<SettingsFragment> {
  /**
   * Each field holds the binding for one injected fragment field and is set once in attach; the
   * fields share names with the fragment fields they fill.
   */
  private Binding<SettingsService> _settingsService;
  private Binding<StorageUtils> _storageUtils;
  private Binding<FileUtils> _fileUtils;
  private Binding<BackdoorUtils> _backdoorUtils;
  private Binding<AnalyticsTracker> _analyticsTracker;
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<PushService> _pushService;
  private Binding<AlertUtils> _alertUtils;
  private Binding<ChromeCustomization> _chromeCustomization;
  private Binding<FontUtils> _fontUtils;

  /**
   * The first key requests the fragment itself and the "members/" key requests injection into an
   * existing instance; false marks the binding as not a singleton, so each get returns a new
   * fragment.
   */
  public SettingsFragment$$InjectAdapter() {
    super("br.com.galvidor.egl.globorural.library.settings.SettingsFragment", "members/br.com.galvidor.egl.globorural.library.settings.SettingsFragment", false,SettingsFragment.class);
  }
  /**
   * Used internally to link bindings/providers together at run time according to
   * their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified class name of the dependency, and the fragment class is
    // passed as the requester. The returned binding may be linked by the linker later, so only the
    // reference is stored here.
    _settingsService = (Binding<SettingsService>)linker.requestBinding("br.com.galvidor.egl.globorural.configuration.SettingsService", SettingsFragment.class, getClass().getClassLoader());
    _storageUtils = (Binding<StorageUtils>)linker.requestBinding("br.com.galvidor.egl.globorural.utils.StorageUtils", SettingsFragment.class, getClass().getClassLoader());
    _fileUtils = (Binding<FileUtils>)linker.requestBinding("br.com.galvidor.egl.globorural.utils.FileUtils", SettingsFragment.class, getClass().getClassLoader());
    _backdoorUtils = (Binding<BackdoorUtils>)linker.requestBinding("br.com.galvidor.egl.globorural.utils.BackdoorUtils", SettingsFragment.class, getClass().getClassLoader());
    _analyticsTracker = (Binding<AnalyticsTracker>)linker.requestBinding("br.com.galvidor.egl.globorural.analytics.AnalyticsTracker", SettingsFragment.class, getClass().getClassLoader());
    _deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("br.com.galvidor.egl.globorural.utils.DeviceUtils", SettingsFragment.class, getClass().getClassLoader());
    _pushService = (Binding<PushService>)linker.requestBinding("br.com.galvidor.egl.globorural.push.PushService", SettingsFragment.class, getClass().getClassLoader());
    _alertUtils = (Binding<AlertUtils>)linker.requestBinding("br.com.galvidor.egl.globorural.utils.AlertUtils", SettingsFragment.class, getClass().getClassLoader());
    _chromeCustomization = (Binding<ChromeCustomization>)linker.requestBinding("br.com.galvidor.egl.globorural.chrome.ChromeCustomization", SettingsFragment.class, getClass().getClassLoader());
    _fontUtils = (Binding<FontUtils>)linker.requestBinding("br.com.galvidor.egl.globorural.utils.FontUtils", SettingsFragment.class, getClass().getClassLoader());
  }
  /**
   * Used internally to obtain dependencies for bindings/providers in the
   * dependency graph.
   */  
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All ten bindings go into the members set and none into the get set, because the fragment is
    // built with its no-argument constructor and every dependency arrives through a field.
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_storageUtils);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_backdoorUtils);
    injectMembersBindings.add(_analyticsTracker);
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_pushService);
    injectMembersBindings.add(_alertUtils);
    injectMembersBindings.add(_chromeCustomization);
    injectMembersBindings.add(_fontUtils);
  }
  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its' dependencies.
   */
  @Override
  public void injectMembers(SettingsFragment object) {
    // Resolves each binding at call time, so the fragment gets whatever instance the graph
    // provides at that moment. A binding left null by a skipped attach fails here with a
    // NullPointerException.
    object._settingsService = _settingsService.get();
    object._storageUtils = _storageUtils.get();
    object._fileUtils = _fileUtils.get();
    object._backdoorUtils = _backdoorUtils.get();
    object._analyticsTracker = _analyticsTracker.get();
    object._deviceUtils = _deviceUtils.get();
    object._pushService = _pushService.get();
    object._alertUtils = _alertUtils.get();
    object._chromeCustomization = _chromeCustomization.get();
    object._fontUtils = _fontUtils.get();
  }
  /**
   * Returns a fully-injected instance of this class.
   */
  @Override
  public SettingsFragment get() {
    // The fragment's own constructor also injects itself from the application graph, so this call
    // assigns the same ten fields a second time from these bindings.
    SettingsFragment result = new SettingsFragment();
    injectMembers(result);
    return result;
  }
}
