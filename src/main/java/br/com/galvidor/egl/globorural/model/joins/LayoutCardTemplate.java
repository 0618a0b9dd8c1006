package br.com.galvidor.egl.globorural.model.joins;

import br.com.galvidor.egl.globorural.model.CardTemplate;
import br.com.galvidor.egl.globorural.model.ModelObject;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * Links a layout to a card template it uses.
 */
public class LayoutCardTemplate extends ModelObject {

    private int _id;
    private String _layoutId;
    private String _cardTemplateId;

    @Inject
    static PersistenceManager _persistenceManager;

    public CardTemplate getCardTemplate() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
