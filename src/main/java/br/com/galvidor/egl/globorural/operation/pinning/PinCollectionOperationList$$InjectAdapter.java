/*
 * Fills the injected fields of an existing PinCollectionOperationList through Dagger's runtime
 * binding API. attach must run first: it asks the linker for one binding per injected field, plus
 * a members binding for OperationList. injectMembers then copies each binding's get() into the
 * matching field and lets the OperationList binding fill the inherited fields. getDependencies
 * reports all five bindings as members-injection dependencies so the graph can check them.
 */
package br.com.galvidor.egl.globorural.operation.pinning;

import br.com.galvidor.egl.globorural.collectionview.pinning.PinManager;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinUtils;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationList;
import br.com.galvidor.egl.globorural.utils.DatabaseUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code @Inject} annotations found in
 * members/br.com.galvidor.egl.globorural.operation.pinning.PinCollectionOperationList. This binding knows how to
 * inject instances into an {@code Object}'s {@code @Inject} constructor, fields and methods.
 */
public final class PinCollectionOperationList$$InjectAdapter extends Binding<PinCollectionOperationList>implements MembersInjector<PinCollectionOperationList> {
  /**
   * Each of these binding fields stays null until attach runs, so calling injectMembers before
   * attach fails with a NullPointerException.
   */
  private Binding<OperationFactory> _operationFactory;
  private Binding<PinUtils> _pinUtils;
  private Binding<PinManager> _pinManager;
  private Binding<DatabaseUtils> _databaseUtils;
  private Binding<OperationList> supertype;

  public PinCollectionOperationList$$InjectAdapter() {
    // Only a members key is given and no provide key, so this adapter fills fields of an instance
    // that already exists and never constructs one. The target's constructor takes arguments and
    // is called by whoever creates the list.
    super(null, "members/br.com.galvidor.egl.globorural.operation.pinning.PinCollectionOperationList", false,
        PinCollectionOperationList.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  public void attach(Linker linker) {
    // Binding keys are fully qualified type names written as strings, so renaming or moving any of
    // these types means changing the matching key as well.
    _operationFactory = (Binding<OperationFactory>) linker.requestBinding("br.com.galvidor.egl.globorural.operation.OperationFactory",
        PinCollectionOperationList.class, getClass().getClassLoader());
    _pinUtils = (Binding<PinUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.collectionview.pinning.PinUtils",
        PinCollectionOperationList.class, getClass().getClassLoader());
    _pinManager = (Binding<PinManager>) linker.requestBinding("br.com.galvidor.egl.globorural.collectionview.pinning.PinManager",
        PinCollectionOperationList.class, getClass().getClassLoader());
    _databaseUtils = (Binding<DatabaseUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.DatabaseUtils",
        PinCollectionOperationList.class, getClass().getClassLoader());
    supertype = (Binding<OperationList>) linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.OperationList",
        PinCollectionOperationList.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings is left untouched because nothing here is constructor-injected.
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_pinUtils);
    injectMembersBindings.add(_pinManager);
    injectMembersBindings.add(_databaseUtils);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * proxying through the superclass annotations if required.
   */
  @Override
  public void injectMembers(PinCollectionOperationList object) {
    object._operationFactory = _operationFactory.get();
    object._pinUtils = _pinUtils.get();
    object._pinManager = _pinManager.get();
    object._databaseUtils = _databaseUtils.get();
    supertype.injectMembers(object);
  }

}
