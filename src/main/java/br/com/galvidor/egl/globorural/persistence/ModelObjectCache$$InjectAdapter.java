/*
 * Dagger binding for ModelObjectCache. The constructor takes no arguments, so get only
 * instantiates the cache and then calls injectMembers. injectMembers sets the ObjectGraph field
 * and delegates to a members binding for the ReferenceObjectCache superclass. For that reason
 * getDependencies lists both bindings as member dependencies and none for construction. attach
 * must run before get or injectMembers, since it fills both binding fields.
 */
package br.com.galvidor.egl.globorural.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ModelObjectCache$$InjectAdapter extends Binding<ModelObjectCache> implements Provider<ModelObjectCache>, MembersInjector<ModelObjectCache> {
  private Binding<ObjectGraph> applicationGraph;
  private Binding<ReferenceObjectCache> referenceCacheBinding;

  public ModelObjectCache$$InjectAdapter() {
    super("br.com.galvidor.egl.globorural.persistence.ModelObjectCache", "members/br.com.galvidor.egl.globorural.persistence.ModelObjectCache", true, ModelObjectCache.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    applicationGraph = (Binding<ObjectGraph>)linker.requestBinding("dagger.ObjectGraph", ModelObjectCache.class, getClass().getClassLoader());
    referenceCacheBinding = (Binding<ReferenceObjectCache>)linker.requestBinding("members/com.j256.ormlite.dao.ReferenceObjectCache", ModelObjectCache.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(applicationGraph);
    injectMembersBindings.add(referenceCacheBinding);
  }

  @Override
  public ModelObjectCache get() {
    ModelObjectCache result = new ModelObjectCache();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ModelObjectCache object) {
    // put uses this graph to inject cached Persistent objects, so it must be set before the cache
    // stores any that ask for post-construction.
    object.applicationGraph = applicationGraph.get();
    referenceCacheBinding.injectMembers(object);
  }
}
