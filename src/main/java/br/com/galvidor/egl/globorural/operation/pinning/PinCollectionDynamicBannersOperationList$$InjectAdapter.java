package br.com.galvidor.egl.globorural.operation.pinning;

import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationList;
import br.com.galvidor.egl.globorural.utils.SharedResourceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code @Inject} annotations found in
 * members/br.com.galvidor.egl.globorural.operation.pinning.PinCollectionDynamicBannersOperationList.
 * This binding knows how to inject instances into an {@code Object}'s {@code @Inject} constructor, fields and methods.
 */
public final class PinCollectionDynamicBannersOperationList$$InjectAdapter extends Binding<PinCollectionDynamicBannersOperationList> implements MembersInjector<PinCollectionDynamicBannersOperationList> {
  private Binding<OperationFactory> _operationFactory;
  private Binding<SharedResourceUtils> _sharedResourceUtils;
  private Binding<OperationList> supertype;

  /**
   * No provide key is given because callers build instances with a Collection argument. This
   * binding only fills the fields.
   */
  public PinCollectionDynamicBannersOperationList$$InjectAdapter() {
    super(null, "members/br.com.galvidor.egl.globorural.operation.pinning.PinCollectionDynamicBannersOperationList", false,
        PinCollectionDynamicBannersOperationList.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names. Moving or renaming OperationFactory,
    // SharedResourceUtils or OperationList means changing these strings with them.
    _operationFactory = (Binding<OperationFactory>) linker.requestBinding("br.com.galvidor.egl.globorural.operation.OperationFactory",
        PinCollectionDynamicBannersOperationList.class, getClass().getClassLoader());
    _sharedResourceUtils = (Binding<SharedResourceUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.SharedResourceUtils",
        PinCollectionDynamicBannersOperationList.class, getClass().getClassLoader());
    // The superclass is requested by its members key, so OperationList's own injectable fields are
    // handled through this binding.
    supertype = (Binding<OperationList>) linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.OperationList",
        PinCollectionDynamicBannersOperationList.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are reported as member dependencies so they are linked along with this binding.
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_sharedResourceUtils);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * proxying through the superclass annotations if required.
   */
  @Override
  public void injectMembers(PinCollectionDynamicBannersOperationList object) {
    // This class's fields are set first, then the superclass fields. Each get() is called once for
    // every injected instance.
    object._operationFactory = _operationFactory.get();
    object._sharedResourceUtils = _sharedResourceUtils.get();
    supertype.injectMembers(object);
  }

}
