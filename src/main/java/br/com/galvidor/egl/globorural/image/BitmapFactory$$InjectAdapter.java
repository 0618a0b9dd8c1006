/*
 * Builds BitmapFactory instances for Dagger's runtime graph through constructor injection. The
 * linker first calls attach, which looks up one binding for each of the four constructor
 * dependencies. getDependencies reports those same bindings, and get pulls a value from each and
 * passes them to the constructor. get relies on attach having run, since the binding fields stay
 * null until then.
 */
package br.com.galvidor.egl.globorural.image;

import br.com.galvidor.egl.globorural.content.MemoryManager;
import br.com.galvidor.egl.globorural.utils.BitmapUtils;
import br.com.galvidor.egl.globorural.utils.FileUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter for br.com.galvidor.egl.globorural.image.BitmapFactory.
 */
public final class BitmapFactory$$InjectAdapter extends Binding<BitmapFactory> implements Provider<BitmapFactory> {
  private Binding<FileUtils> fileUtils;
  private Binding<BitmapUtils> bitmapUtils;
  private Binding<BitmapPool> bitmapPool;
  private Binding<MemoryManager> memoryManager;

  public BitmapFactory$$InjectAdapter() {
    // The two keys name the provided type and its members-injection form; the true flag marks the
    // binding as singleton, in line with the class's @Singleton scope.
    super("br.com.galvidor.egl.globorural.image.BitmapFactory", "members/br.com.galvidor.egl.globorural.image.BitmapFactory", true, BitmapFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each lookup is keyed by the dependency's fully qualified class name and records
    // BitmapFactory as the type that requires it.
    fileUtils = (Binding<FileUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.FileUtils", BitmapFactory.class, getClass().getClassLoader());
    bitmapUtils = (Binding<BitmapUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.BitmapUtils", BitmapFactory.class, getClass().getClassLoader());
    bitmapPool = (Binding<BitmapPool>) linker.requestBinding("br.com.galvidor.egl.globorural.image.BitmapPool", BitmapFactory.class, getClass().getClassLoader());
    memoryManager = (Binding<MemoryManager>) linker.requestBinding("br.com.galvidor.egl.globorural.content.MemoryManager", BitmapFactory.class, getClass().getClassLoader());
  }

  /**
   * Used internally to get a ordered set of dependendencies of the bindings
   * in the dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the constructor dependencies are reported; injectMembersBindings gets nothing because
    // no fields are injected.
    getBindings.add(fileUtils);
    getBindings.add(bitmapUtils);
    getBindings.add(bitmapPool);
    getBindings.add(memoryManager);
  }

  @Override
  public BitmapFactory get() {
    // A new instance is built on every call to get.
    BitmapFactory result = new BitmapFactory(fileUtils.get(), bitmapUtils.get(), bitmapPool.get(), memoryManager.get());
    return result;
  }

}
