package br.com.galvidor.egl.globorural.model.joins;

import br.com.galvidor.egl.globorural.model.CardTemplate;
import br.com.galvidor.egl.globorural.model.ModelObject;

/**
 * Links a layout to a card template it uses.
 */
public class LayoutCardTemplate extends ModelObject {

    public CardTemplate getCardTemplate() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
