package br.com.galvidor.egl.globorural.collectionview;

import br.com.galvidor.egl.globorural.collectionview.controller.HudViewController;
import br.com.galvidor.egl.globorural.utils.DpsActivity;

/**
 * The launcher activity: the collection drawer layout with the HUD and the collection fragment.
 */
public class CollectionActivity extends DpsActivity {

    public HudViewController getHudViewController() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
