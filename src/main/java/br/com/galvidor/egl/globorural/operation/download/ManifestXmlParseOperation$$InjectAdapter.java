/*
 * Injects a PurgeManager into ManifestXmlParseOperation objects through Dagger 1. attach asks the
 * Linker for the PurgeManager binding and for the members binding of the Operation superclass, and
 * getDependencies reports both as member-injection dependencies. injectMembers sets the purge
 * manager and then lets the superclass binding fill the inherited fields. attach must run before
 * injectMembers, because both binding fields are null until then.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a method to perform dependency injection.
 */
public final class ManifestXmlParseOperation$$InjectAdapter
    extends Binding<ManifestXmlParseOperation>
    implements MembersInjector<ManifestXmlParseOperation> {
  private Binding<PurgeManager> _purgeManager;
  private Binding<Operation> supertype;

  public ManifestXmlParseOperation$$InjectAdapter() {
    // With a null provide key, this binding only injects members into an object that already
    // exists and never creates one; it is found by the members/ prefixed class name.
    super(null, "members/br.com.galvidor.egl.globorural.operation.download.ManifestXmlParseOperation", false, ManifestXmlParseOperation.class);
  }

  @Override 
  public void attach(Linker linker) {
    _purgeManager = (Binding<PurgeManager>) linker.requestBinding("br.com.galvidor.egl.globorural.operation.purge.PurgeManager", ManifestXmlParseOperation.class, getClass().getClassLoader());
    // The superclass is requested by its members key, so only its injectable fields are wired; it
    // does not provide a whole Operation.
    supertype = (Binding<Operation>) linker.requestBinding("members/br.com.galvidor.egl.globorural.operation.Operation", ManifestXmlParseOperation.class, getClass().getClassLoader(), false, true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_purgeManager);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public void injectMembers(ManifestXmlParseOperation object) {
    object._purgeManager = _purgeManager.get();
    // Superclass members are injected after this class's own field, so both levels are filled by
    // one injectMembers call.
    supertype.injectMembers(object);
  }

}
