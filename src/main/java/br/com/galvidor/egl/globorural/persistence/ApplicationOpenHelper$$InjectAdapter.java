/*
 * Dagger binding that creates and injects ApplicationOpenHelper. attach must run first: it
 * resolves the Context binding used by the constructor, the UpgradeHelper binding for the field,
 * and a members binding for the OrmLiteSqliteOpenHelper superclass. getDependencies reports
 * Context as needed for construction and the other two for member injection. get builds the object
 * from the Context and then runs injectMembers on it.
 */
package br.com.galvidor.egl.globorural.persistence;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ApplicationOpenHelper$$InjectAdapter extends Binding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper>, MembersInjector<ApplicationOpenHelper> {
  private Binding<Context> contextBinding;
  private Binding<UpgradeHelper> upgradeHelperBinding;
  private Binding<OrmLiteSqliteOpenHelper> openHelperBinding;

  public ApplicationOpenHelper$$InjectAdapter() {
    // Keys for providing and for member injection; true marks the binding as singleton, matching
    // the class's scope.
    super("br.com.galvidor.egl.globorural.persistence.ApplicationOpenHelper", "members/br.com.galvidor.egl.globorural.persistence.ApplicationOpenHelper", true, ApplicationOpenHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>)linker.requestBinding("android.content.Context", ApplicationOpenHelper.class, getClass().getClassLoader());
    upgradeHelperBinding = (Binding<UpgradeHelper>)linker.requestBinding("br.com.galvidor.egl.globorural.persistence.UpgradeHelper", ApplicationOpenHelper.class, getClass().getClassLoader());
    openHelperBinding = (Binding<OrmLiteSqliteOpenHelper>)linker.requestBinding("members/com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper", ApplicationOpenHelper.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    injectMembersBindings.add(upgradeHelperBinding);
    injectMembersBindings.add(openHelperBinding);
  }

  @Override
  public ApplicationOpenHelper get() {
    // The constructor throws IllegalStateException when an instance already exists, so only the
    // first call in the process succeeds.
    ApplicationOpenHelper result = new ApplicationOpenHelper(contextBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ApplicationOpenHelper object) {
    // onUpgrade delegates to this field, so it must be set before any upgrade runs.
    object._upgradeHelper = upgradeHelperBinding.get();
    openHelperBinding.injectMembers(object);
  }
}
