/*
 * Joins a layout to a card template by keeping both ids; the card template is looked up on demand
 * through the injected entity factory.
 */
package br.com.galvidor.egl.globorural.model.joins;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.model.CardTemplate;
import br.com.galvidor.egl.globorural.model.Layout;
import br.com.galvidor.egl.globorural.model.ModelObject;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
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

    @Inject
    EntityFactory _entityFactory;

    public LayoutCardTemplate() {
    }

    /**
     * Injection from the application graph runs before postConstruct, so the entity factory is
     * ready for getCardTemplate; the empty constructor above does neither.
     */
    public LayoutCardTemplate(Layout layout, CardTemplate cardTemplate) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        postConstruct();
        _layoutId = layout.getId();
        _cardTemplateId = cardTemplate.getId();
    }

    public CardTemplate getCardTemplate() {
        // The cast throws ClassCastException if the id names an entity that is not a card
        // template.
        return (CardTemplate) _entityFactory.getEntityById(_cardTemplateId);
    }
}
