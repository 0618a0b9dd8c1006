package br.com.galvidor.egl.globorural.content;

import br.com.galvidor.egl.globorural.collectionview.gesture.DpsGestureDetector;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;
import br.com.galvidor.egl.globorural.utils.factories.ScrollerFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code members/br.com.galvidor.egl.globorural.content.ScrollView2D}.
 * Injects the {@link Inject}-annotated members of ScrollView2D.
 */
public final class ScrollView2D$$InjectAdapter extends Binding<ScrollView2D>
		implements MembersInjector<ScrollView2D> {
	private Binding<ThreadUtils> _threadUtils;
	private Binding<DpsGestureDetector> _gestureDetector;
	private Binding<ScrollerFactory> _scrollerFactory;

	/**
	 * Members-only binding: with no provide key it never creates a ScrollView2D. False marks it as
	 * not a singleton.
	 */
	public ScrollView2D$$InjectAdapter() {
		super(null, "members/br.com.galvidor.egl.globorural.content.ScrollView2D",
				false, ScrollView2D.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override public void attach(Linker linker) {
		_threadUtils = (Binding<ThreadUtils>)
				linker.requestBinding("br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils",
						ScrollView2D.class, getClass().getClassLoader());
		_gestureDetector = (Binding<DpsGestureDetector>)
				linker.requestBinding("br.com.galvidor.egl.globorural.collectionview.gesture.DpsGestureDetector",
						ScrollView2D.class, getClass().getClassLoader());
		_scrollerFactory = (Binding<ScrollerFactory>)
				linker.requestBinding("br.com.galvidor.egl.globorural.utils.factories.ScrollerFactory",
						ScrollView2D.class, getClass().getClassLoader());
	}

	/**
	 * Returns the binding's dependencies. Used internally to get dependencies
	 * ahead of time for multi-pass injection.
	 */
	@Override public void getDependencies(Set<Binding<?>> getBindings,
								Set<Binding<?>> injectMembersBindings) {
		// All three are field dependencies. getBindings is left untouched because nothing is
		// constructor-injected.
		injectMembersBindings.add(_threadUtils);
		injectMembersBindings.add(_gestureDetector);
		injectMembersBindings.add(_scrollerFactory);
	}

	/**
	 * Injects the dependencies of {@code object}'s {@link Inject}-annotated fields.
	 */
	@Override public void injectMembers(ScrollView2D object) {
		// Only ScrollView2D's own fields are set; no supertype binding is consulted.
		object._threadUtils = _threadUtils.get();
		object._gestureDetector = _gestureDetector.get();
		object._scrollerFactory = _scrollerFactory.get();
	}

}
