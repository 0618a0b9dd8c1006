/*
 * Dagger binding for TestDpsDownloadTaskFragment: attach looks up the bindings for ThreadUtils and
 * DpsDownloadManager, and getDependencies reports them to the graph. get or injectMembers then
 * copies their current values into the fragment's fields. attach has to run before get or
 * injectMembers, since until then both binding fields are null.
 */
package br.com.galvidor.egl.globorural.placeholder;

import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadManager;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link TestDpsDownloadTaskFragment} instances and
 * injects their {@code _threadUtils} and {@code _downloadManager} members.
 */
public final class TestDpsDownloadTaskFragment$$InjectAdapter extends Binding<TestDpsDownloadTaskFragment>
    implements MembersInjector<TestDpsDownloadTaskFragment>, Provider<TestDpsDownloadTaskFragment> {
  private Binding<ThreadUtils> _threadUtils;
  private Binding<DpsDownloadManager> _downloadManager;

  public TestDpsDownloadTaskFragment$$InjectAdapter() {
    // The first key serves get() and the members/ key serves injectMembers. false marks the
    // binding as not a singleton, so every get() builds a new fragment.
    super("br.com.galvidor.egl.globorural.placeholder.TestDpsDownloadTaskFragment", "members/br.com.galvidor.egl.globorural.placeholder.TestDpsDownloadTaskFragment", false, TestDpsDownloadTaskFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Bindings are requested by fully qualified class name, with the fragment class named as the
    // one that requires them.
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils", TestDpsDownloadTaskFragment.class, getClass().getClassLoader());
    _downloadManager = (Binding<DpsDownloadManager>) linker.requestBinding("br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadManager", TestDpsDownloadTaskFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into injectMembersBindings and none into getBindings, because the fragment receives
    // them as fields after its no-argument constructor runs.
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_downloadManager);
  }

  @Override
  public TestDpsDownloadTaskFragment get() {
    TestDpsDownloadTaskFragment result = new TestDpsDownloadTaskFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TestDpsDownloadTaskFragment object) {
    object._threadUtils = _threadUtils.get();
    object._downloadManager = _downloadManager.get();
  }

}
