/*
 * Binds RendererFactory into the Dagger object graph. attach resolves one binding for the
 * constructor's BackgroundExecutor and four more for the injected fields; getDependencies reports
 * the executor as a construction dependency and the fields as member dependencies. get builds the
 * factory and then fills its fields. attach must run before get or injectMembers, because until
 * then every binding field is null.
 */
package br.com.galvidor.egl.globorural.content;

import br.com.galvidor.egl.globorural.image.BitmapFactory;
import br.com.galvidor.egl.globorural.pdf.PdfManager;
import br.com.galvidor.egl.globorural.utils.FileUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} that constructs RendererFactory through its
 * {@code @Inject}-annotated constructor and injects its {@code @Inject}-annotated fields.
 */
public final class RendererFactory$$InjectAdapter extends Binding<RendererFactory>
		implements MembersInjector<RendererFactory>, Provider<RendererFactory> {
	private Binding<BackgroundExecutor> parameter_executor;
	private Binding<PdfManager> field__pdfManager;
	private Binding<BitmapFactory> field__bitmapFactory;
	private Binding<ThreadUtils> field__threadUtils;
	private Binding<FileUtils> field__fileUtils;

	public RendererFactory$$InjectAdapter() {
		// The arguments are the provide key, the members-injection key, a singleton flag of true
		// that matches the class's @Singleton annotation, and the class being bound.
		super("br.com.galvidor.egl.globorural.content.RendererFactory", "members/br.com.galvidor.egl.globorural.content.RendererFactory", true, RendererFactory.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override public void attach(Linker linker) {
		// Each binding is requested by the dependency's fully-qualified class name, naming
		// RendererFactory as the class that needs it.
		parameter_executor = (Binding<BackgroundExecutor>)linker.requestBinding("br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor", RendererFactory.class, getClass().getClassLoader());
		field__pdfManager = (Binding<PdfManager>)linker.requestBinding("br.com.galvidor.egl.globorural.pdf.PdfManager", RendererFactory.class, getClass().getClassLoader());
		field__bitmapFactory = (Binding<BitmapFactory>)linker.requestBinding("br.com.galvidor.egl.globorural.image.BitmapFactory", RendererFactory.class, getClass().getClassLoader());
		field__threadUtils = (Binding<ThreadUtils>)linker.requestBinding("br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils", RendererFactory.class, getClass().getClassLoader());
		field__fileUtils = (Binding<FileUtils>)linker.requestBinding("br.com.galvidor.egl.globorural.utils.FileUtils", RendererFactory.class, getClass().getClassLoader());
	}

	/**
	 * Returns the binding's dependencies. Used internally to get dependencies
	 * ahead of time for multi-pass injection.
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings,
								Set<Binding<?>> injectMembersBindings) {
		// Only the executor goes into getBindings, because it is needed to call the constructor;
		// the other four are needed only for member injection.
		getBindings.add(parameter_executor);
		injectMembersBindings.add(field__pdfManager);
		injectMembersBindings.add(field__bitmapFactory);
		injectMembersBindings.add(field__threadUtils);
		injectMembersBindings.add(field__fileUtils);
	}

	/**
	 * Returns the fully-injected instance.
	 */
	@Override public RendererFactory get() {
		RendererFactory result = new RendererFactory(parameter_executor.get());
		// Fields are set only after the constructor returns, so the constructor can use only the
		// executor, and the injected fields are null inside it.
		injectMembers(result);
		return result;
	}

	/**
	 * Injects the dependencies of {@code object}'s {@link Inject}-annotated fields.
	 */
	@Override public void injectMembers(RendererFactory object) {
		// Each call to get on a field binding supplies the value for the matching package-visible
		// field of RendererFactory.
		object._pdfManager = field__pdfManager.get();
		object._bitmapFactory = field__bitmapFactory.get();
		object._threadUtils = field__threadUtils.get();
		object._fileUtils = field__fileUtils.get();
	}

}
