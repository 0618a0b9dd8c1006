package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.articlemodel.Dimension;
import br.com.galvidor.egl.globorural.model.vo.CardTemplateDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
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

    @Override
    public void updateWith(Object key, Operation operation, EntityDescriptor descriptor, boolean force) {
        super.updateWith(key, operation, descriptor, force);
        Integer index = ((CardTemplateDescriptor) descriptor).index;
        if (index != null) {
            _index = index;
        }
    }

    /**
     * True when the template has a distilled form for the matrix and screen size.
     */
    public boolean hasDistilled(CardMatrix matrix, Dimension screenDimensions) {
        return getDistilled(matrix, screenDimensions) != null;
    }

    /**
     * The template's sizes for the matrix and screen; null, as a template holds no sizes (its
     * descriptor has its index only) and every card shows its default thumbnail.
     */
    public DistilledCardTemplate getDistilled(CardMatrix matrix, Dimension screenDimensions) {
        return null;
    }
}
