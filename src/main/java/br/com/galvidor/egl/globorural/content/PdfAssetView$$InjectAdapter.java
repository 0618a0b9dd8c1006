package br.com.galvidor.egl.globorural.content;

import br.com.galvidor.egl.globorural.utils.PreferencesService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code members/br.com.galvidor.egl.globorural.content.PdfAssetView}.
 * Injects the {@link Inject}-annotated members of PdfAssetView and its supertype.
 */
public final class PdfAssetView$$InjectAdapter extends Binding<PdfAssetView>
		implements MembersInjector<PdfAssetView> {
	private Binding<PreferencesService> _preferencesService;
	private Binding<AssetView> supertype;

	/**
	 * No provide key means this binding only injects into instances built elsewhere and never
	 * constructs one. False marks it as not a singleton.
	 */
	public PdfAssetView$$InjectAdapter() {
		super(null, "members/br.com.galvidor.egl.globorural.content.PdfAssetView",
				false, PdfAssetView.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override public void attach(Linker linker) {
		_preferencesService = (Binding<PreferencesService>)
				linker.requestBinding("br.com.galvidor.egl.globorural.utils.PreferencesService",
						PdfAssetView.class, getClass().getClassLoader());
		// The trailing flags let the AssetView members binding resolve even when it has no
		// injectable fields.
		supertype = (Binding<AssetView>)
				linker.requestBinding("members/br.com.galvidor.egl.globorural.content.AssetView",
						PdfAssetView.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Returns the binding's dependencies. Used internally to get dependencies
	 * ahead of time for multi-pass injection.
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings,
								Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(_preferencesService);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Injects the dependencies of {@code object}'s {@link Inject}-annotated fields
	 * and its supertype's {@link Inject}-annotated fields.
	 */
	@Override public void injectMembers(PdfAssetView object) {
		// Sets this class's own field first, then AssetView's fields.
		object._preferencesService = _preferencesService.get();
		supertype.injectMembers(object);
	}

}
