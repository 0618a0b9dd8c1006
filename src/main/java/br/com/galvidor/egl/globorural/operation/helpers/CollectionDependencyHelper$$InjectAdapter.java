/*
 * Dagger binding that builds CollectionDependencyHelper and fills its seven injected fields. The
 * linker first calls attach to resolve one binding per dependency by its class-name key.
 * getDependencies then reports those bindings so the graph can link them. Later, get or
 * injectMembers pulls one instance from each binding into the helper. attach must run before get
 * or injectMembers, since the binding fields stay null until then.
 */
package br.com.galvidor.egl.globorural.operation.helpers;

import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.entitlement.EntitlementHelper;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParser;
import br.com.galvidor.egl.globorural.utils.HttpUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} for {@link CollectionDependencyHelper} class.  Use to inject dependencies into that class.
 * 
 */
public final class CollectionDependencyHelper$$InjectAdapter extends Binding<CollectionDependencyHelper> implements MembersInjector<CollectionDependencyHelper>, Provider<CollectionDependencyHelper> {
  /**
   * Each field holds the linker-resolved binding for the helper field of the same name.
   */
  private Binding<EntityDeliveryServiceParser> _entityParser;
  private Binding<EntityFactory> _entityFactory;
  private Binding<BackgroundExecutor> _executor;
  private Binding<SettingsService> _settingsService;
  private Binding<HttpUtils> _httpUtils;
  private Binding<EntitlementService> _entitlementService;
  private Binding<EntitlementHelper> _entitlementHelper;

  public CollectionDependencyHelper$$InjectAdapter() {
    // The first string is the provide key and the second the members-injection key. true marks the
    // binding as a singleton, matching @Singleton on the helper. The class is passed as the
    // requiring type.
    super("br.com.galvidor.egl.globorural.operation.helpers.CollectionDependencyHelper", "members/br.com.galvidor.egl.globorural.operation.helpers.CollectionDependencyHelper", true, CollectionDependencyHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names the helper class as the type needing the dependency and passes this
    // adapter's class loader, so the linker can load that dependency's binding.
    _entityParser = (Binding<EntityDeliveryServiceParser>)linker.requestBinding("br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParser", CollectionDependencyHelper.class, getClass().getClassLoader());
    _entityFactory = (Binding<EntityFactory>)linker.requestBinding("br.com.galvidor.egl.globorural.model.factory.EntityFactory", CollectionDependencyHelper.class, getClass().getClassLoader());
    _executor = (Binding<BackgroundExecutor>)linker.requestBinding("br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor", CollectionDependencyHelper.class, getClass().getClassLoader());
    _settingsService = (Binding<SettingsService>)linker.requestBinding("br.com.galvidor.egl.globorural.configuration.SettingsService", CollectionDependencyHelper.class, getClass().getClassLoader());
    _httpUtils = (Binding<HttpUtils>)linker.requestBinding("br.com.galvidor.egl.globorural.utils.HttpUtils", CollectionDependencyHelper.class, getClass().getClassLoader());
    _entitlementService = (Binding<EntitlementService>)linker.requestBinding("br.com.galvidor.egl.globorural.entitlement.EntitlementService", CollectionDependencyHelper.class, getClass().getClassLoader());
    _entitlementHelper = (Binding<EntitlementHelper>)linker.requestBinding("br.com.galvidor.egl.globorural.entitlement.EntitlementHelper", CollectionDependencyHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven go into injectMembersBindings and none into getBindings, because the constructor
    // takes no arguments and every dependency arrives through a field.
    injectMembersBindings.add(_entityParser);
    injectMembersBindings.add(_entityFactory);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_httpUtils);
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_entitlementHelper);
  }

  @Override
  public CollectionDependencyHelper get() {
    // Builds with the empty constructor, then fills the fields.
    CollectionDependencyHelper result = new CollectionDependencyHelper();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CollectionDependencyHelper object) {
    // The helper's fields are assigned directly from this class, so they must stay at least
    // package-visible for this adapter to compile.
    object._entityParser = _entityParser.get();
    object._entityFactory = _entityFactory.get();
    object._executor = _executor.get();
    object._settingsService = _settingsService.get();
    object._httpUtils = _httpUtils.get();
    object._entitlementService = _entitlementService.get();
    object._entitlementHelper = _entitlementHelper.get();
  }

}
