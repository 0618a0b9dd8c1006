package br.com.galvidor.egl.globorural.operation.refresh;

import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<LayoutRefreshOperation>} implementation which satisfies
 * Dagger's requirements for injecting {@link LayoutRefreshOperation}. You
 * shouldn't need to use this class directly.
 *
 * @generated
 */
public final class LayoutRefreshOperation$$InjectAdapter extends Binding<LayoutRefreshOperation> implements MembersInjector<LayoutRefreshOperation> {
  private Binding<EntityFactory> _entityFactory;
  private Binding<BackgroundExecutor> _executor;
  private Binding<EntityRefreshOperation> supertype;

  public LayoutRefreshOperation$$InjectAdapter() {
    super(null, "members/br.com.galvidor.egl.globorural.operation.refresh.LayoutRefreshOperation", false, LayoutRefreshOperation.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void attach(Linker linker) {
    _entityFactory = (Binding<EntityFactory>) linker.requestBinding("br.com.galvidor.egl.globorural.model.factory.EntityFactory", LayoutRefreshOperation.class, getClass().getClassLoader());
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor", LayoutRefreshOperation.class, getClass().getClassLoader());
    supertype = (Binding<EntityRefreshOperation>) linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.refresh.EntityRefreshOperation", LayoutRefreshOperation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_entityFactory);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void injectMembers(LayoutRefreshOperation object) {
    object._entityFactory = _entityFactory.get();
    object._executor = _executor.get();
    supertype.injectMembers(object);
  }

}
