package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.articlemodel.Dimension;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * The template of one kind of card on a browse page.
 */
public class CardTemplate extends Entity {

    @Inject
    static PersistenceManager _persistenceManager;

    private int _index;

    public int getIndex() {
        return _index;
    }

    /**
     * True when the template has a distilled form for the matrix and screen size.
     */
    public boolean hasDistilled(CardMatrix matrix, Dimension screenDimensions) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public DistilledCardTemplate getDistilled(CardMatrix matrix, Dimension screenDimensions) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
