/*
 * Dagger 1 members-injection binding for PinCollectionBrowsePageOperation. attach looks up the
 * safe key generator binding, the purge manager binding and the members binding of the
 * FileListDownloadOperation supertype. getDependencies lists these three for graph validation.
 * injectMembers assigns the two fields and then lets the supertype binding inject the inherited
 * ones. attach must be called before injectMembers, since the binding fields are null until then.
 */
package br.com.galvidor.egl.globorural.operation.pinning;

import br.com.galvidor.egl.globorural.glide.DpsSafeKeyGenerator;
import br.com.galvidor.egl.globorural.operation.FileListDownloadOperation;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PinCollectionBrowsePageOperation$$InjectAdapter extends Binding<PinCollectionBrowsePageOperation> implements MembersInjector<PinCollectionBrowsePageOperation> {
  private Binding<DpsSafeKeyGenerator> _safeKeyGenerator;
  private Binding<PurgeManager> _purgeManager;
  private Binding<FileListDownloadOperation> supertype;

  public PinCollectionBrowsePageOperation$$InjectAdapter() {
    super(null, "members/br.com.galvidor.egl.globorural.operation.pinning.PinCollectionBrowsePageOperation", false, PinCollectionBrowsePageOperation.class);
  }

  @Override
  public void attach(Linker linker) {
    _safeKeyGenerator = (Binding<DpsSafeKeyGenerator>) linker.requestBinding("br.com.galvidor.egl.globorural.glide.DpsSafeKeyGenerator", PinCollectionBrowsePageOperation.class, getClass().getClassLoader());
    _purgeManager = (Binding<PurgeManager>) linker.requestBinding("br.com.galvidor.egl.globorural.operation.purge.PurgeManager", PinCollectionBrowsePageOperation.class, getClass().getClassLoader());
    // Requested with mustHaveInjections false and library true, so a supertype with nothing to
    // inject does not fail validation.
    supertype = (Binding<FileListDownloadOperation>) linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.FileListDownloadOperation", PinCollectionBrowsePageOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_safeKeyGenerator);
    injectMembersBindings.add(_purgeManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(PinCollectionBrowsePageOperation object) {
    object._safeKeyGenerator = _safeKeyGenerator.get();
    object._purgeManager = _purgeManager.get();
    // Fields of the subclass are set first, and then the supertype binding fills the fields
    // declared higher in the hierarchy.
    supertype.injectMembers(object);
  }
}
