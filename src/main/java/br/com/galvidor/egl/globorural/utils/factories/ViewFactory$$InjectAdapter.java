/*
 * Lets the Dagger 1 object graph build and populate ViewFactory: attach() looks up one binding per
 * dependency, getDependencies() reports them all as field-injection needs, and get() constructs
 * the factory and then fills its fields through injectMembers(). attach() has to run before get()
 * or injectMembers(), because until then every binding field is null and the first lookup would
 * throw NullPointerException. The fields it writes on ViewFactory have no access modifier, so this
 * adapter must stay in the same package.
 */
package br.com.galvidor.egl.globorural.utils.factories;

import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.auth.AuthenticationModel;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinManager;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.purchasing.PurchasingService;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ViewFactory$$InjectAdapter extends Binding<ViewFactory> implements MembersInjector<ViewFactory>, Provider<ViewFactory> {
  private Binding<EntitlementService> _entitlementService;
  private Binding<AuthenticationModel> _authModel;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<BackgroundExecutor> _executor;
  private Binding<SettingsService> _settingsService;
  private Binding<PinManager> _pinManager;
  private Binding<CollectionEvents> _collectionEvents;
  private Binding<PurchasingService> _purchasingService;
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<ChromeCustomization> _chromeCustomization;

  public ViewFactory$$InjectAdapter() {
    // The provide key is the class name and the members key adds the members/ prefix, so one
    // adapter answers both requests for a new ViewFactory and requests to inject an existing one;
    // true marks the binding as a singleton.
    super("br.com.galvidor.egl.globorural.utils.factories.ViewFactory", "members/br.com.galvidor.egl.globorural.utils.factories.ViewFactory", true, ViewFactory.class);
  }

  /**
   * Each lookup keys on the dependency's fully qualified type name, names ViewFactory as the
   * requester and uses this adapter's class loader; the casts are unchecked because requestBinding
   * returns a wildcard Binding.
   */
  @Override public void attach(Linker linker) {
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("br.com.galvidor.egl.globorural.entitlement.EntitlementService", ViewFactory.class, getClass().getClassLoader());
    _authModel = (Binding<AuthenticationModel>) linker.requestBinding("br.com.galvidor.egl.globorural.auth.AuthenticationModel", ViewFactory.class, getClass().getClassLoader());
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils", ViewFactory.class, getClass().getClassLoader());
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor", ViewFactory.class, getClass().getClassLoader());
    _settingsService = (Binding<SettingsService>) linker.requestBinding("br.com.galvidor.egl.globorural.configuration.SettingsService", ViewFactory.class, getClass().getClassLoader());
    _pinManager = (Binding<PinManager>) linker.requestBinding("br.com.galvidor.egl.globorural.collectionview.pinning.PinManager", ViewFactory.class, getClass().getClassLoader());
    _collectionEvents = (Binding<CollectionEvents>) linker.requestBinding("br.com.galvidor.egl.globorural.analytics.CollectionEvents", ViewFactory.class, getClass().getClassLoader());
    _purchasingService = (Binding<PurchasingService>) linker.requestBinding("br.com.galvidor.egl.globorural.purchasing.PurchasingService", ViewFactory.class, getClass().getClassLoader());
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.DeviceUtils", ViewFactory.class, getClass().getClassLoader());
    _chromeCustomization = (Binding<ChromeCustomization>) linker.requestBinding("br.com.galvidor.egl.globorural.chrome.ChromeCustomization", ViewFactory.class, getClass().getClassLoader());
  }

  /**
   * All ten bindings go into injectMembersBindings and none into getBindings, because
   * ViewFactory's constructor takes no arguments and every dependency arrives through field
   * injection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_authModel);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_pinManager);
    injectMembersBindings.add(_collectionEvents);
    injectMembersBindings.add(_purchasingService);
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_chromeCustomization);
  }

  /**
   * Constructing first and injecting second means a factory returned here already has all ten
   * fields assigned before any caller sees it.
   */
  @Override public ViewFactory get() {
    ViewFactory result = new ViewFactory();
    injectMembers(result);
    return result;
  }

  /**
   * Also usable on a ViewFactory created elsewhere; every call overwrites all ten fields with
   * whatever the bindings return at that moment.
   */
  @Override public void injectMembers(ViewFactory object) {
    object._entitlementService = _entitlementService.get();
    object._authModel = _authModel.get();
    object._threadUtils = _threadUtils.get();
    object._executor = _executor.get();
    object._settingsService = _settingsService.get();
    object._pinManager = _pinManager.get();
    object._collectionEvents = _collectionEvents.get();
    object._purchasingService = _purchasingService.get();
    object._deviceUtils = _deviceUtils.get();
    object._chromeCustomization = _chromeCustomization.get();
  }
}
