package br.com.galvidor.egl.globorural.collectionview.paywall;

import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.controller.CollectionScrollPositionManager;

/**
 * Tracks how long the reader dwells on metered content of one collection fragment.
 */
public class MeteringDwellManager {

    public MeteringDwellManager(CollectionContext collectionContext,
                                CollectionScrollPositionManager scrollPositionManager) {
    }
}
