package br.com.galvidor.egl.globorural.content.overlays.binding;

import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.CollectionFragment;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;

/**
 * Runs the actions overlays are bound to, for one collection fragment.
 */
public class OverlayBindingActionService {

    public OverlayBindingActionService(BackgroundExecutor executor, CollectionFragment collectionFragment) {
    }

    /**
     * Called once the collection context is built.
     */
    public void postConstruct(CollectionContext collectionContext) {
    }
}
