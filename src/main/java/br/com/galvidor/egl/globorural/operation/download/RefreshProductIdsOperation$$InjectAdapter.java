/*
 * Injects five services into RefreshProductIdsOperation objects through Dagger 1. attach asks the
 * Linker for a binding for each field type and for the members binding of the Operation
 * superclass. getDependencies reports all six as member-injection dependencies so the graph can
 * check and link them. injectMembers assigns each service from its binding and then lets the
 * superclass binding fill the inherited fields. Because the bindings are null until attach runs,
 * attach must be called before injectMembers.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.entitlement.EntitlementHelper;
import br.com.galvidor.egl.globorural.logging.LoggingService;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParser;
import br.com.galvidor.egl.globorural.utils.HttpUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a method to perform dependency injection.
 */
public final class RefreshProductIdsOperation$$InjectAdapter
    extends Binding<RefreshProductIdsOperation>
    implements MembersInjector<RefreshProductIdsOperation> {
  private Binding<SettingsService> _settingsService;
  private Binding<HttpUtils> _httpUtils;
  private Binding<LoggingService> _loggingService;
  private Binding<EntityDeliveryServiceParser> _entityParser;
  private Binding<EntitlementHelper> _entitlementHelper;
  private Binding<Operation> supertype;

  public RefreshProductIdsOperation$$InjectAdapter() {
    // With a null provide key, this binding cannot create operations; it only fills fields of an
    // instance the caller built with the Article constructor.
    super(null, "members/br.com.galvidor.egl.globorural.operation.download.RefreshProductIdsOperation", false, RefreshProductIdsOperation.class);
  }

  @Override 
  public void attach(Linker linker) {
    _settingsService = (Binding<SettingsService>) linker.requestBinding("br.com.galvidor.egl.globorural.configuration.SettingsService", RefreshProductIdsOperation.class, getClass().getClassLoader());
    _httpUtils = (Binding<HttpUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.HttpUtils", RefreshProductIdsOperation.class, getClass().getClassLoader());
    _loggingService = (Binding<LoggingService>) linker.requestBinding("br.com.galvidor.egl.globorural.logging.LoggingService", RefreshProductIdsOperation.class, getClass().getClassLoader());
    _entityParser = (Binding<EntityDeliveryServiceParser>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParser", RefreshProductIdsOperation.class, getClass().getClassLoader());
    _entitlementHelper = (Binding<EntitlementHelper>) linker.requestBinding("br.com.galvidor.egl.globorural.entitlement.EntitlementHelper", RefreshProductIdsOperation.class, getClass().getClassLoader());
    // The superclass is requested by its members key, so only the inherited injectable fields are
    // wired, not a whole Operation.
    supertype = (Binding<Operation>) linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.Operation", RefreshProductIdsOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into getBindings, because this adapter only
    // injects fields and does no constructor injection.
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_httpUtils);
    injectMembersBindings.add(_loggingService);
    injectMembersBindings.add(_entityParser);
    injectMembersBindings.add(_entitlementHelper);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public void injectMembers(RefreshProductIdsOperation object) {
    // Each get call fetches the instance from its binding; the fields written here are the
    // package-private @Inject fields of the operation.
    object._settingsService = _settingsService.get();
    object._httpUtils = _httpUtils.get();
    object._loggingService = _loggingService.get();
    object._entityParser = _entityParser.get();
    object._entitlementHelper = _entitlementHelper.get();
    // Superclass injection comes last, so the fields of both levels are set by this one call.
    supertype.injectMembers(object);
  }

}
