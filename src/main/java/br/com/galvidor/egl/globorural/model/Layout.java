package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.model.joins.LayoutCardTemplate;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import java.util.List;

import javax.inject.Inject;

/**
 * How a collection's browse page is laid out, with the card templates it uses.
 */
public class Layout extends Entity {

    @Inject
    static PersistenceManager _persistenceManager;

    private boolean _useBackgroundImage;

    public boolean useBackgroundImage() {
        return _useBackgroundImage;
    }

    public List<LayoutCardTemplate> getCardTemplates() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
