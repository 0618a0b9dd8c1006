/*
 * Keeps a layout entity together with its card-template join rows. updateWith replaces the
 * in-memory template list from a descriptor and marks it changed, persist rewrites this layout's
 * join rows from that list, and getCardTemplates reads the rows lazily when no descriptor has set
 * the list. The three methods share the list and the changed flag, so a new list reaches storage
 * only when persist runs after updateWith.
 */
package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.model.joins.LayoutCardTemplate;
import br.com.galvidor.egl.globorural.model.vo.CardTemplateDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LayoutDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LinkDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * How a collection's browse page is laid out, with the card templates it uses.
 */
public class Layout extends Entity {

    @Inject
    static PersistenceManager _persistenceManager;

    private boolean _useBackgroundImage;
    /**
     * Null until read; set from a descriptor, it is stored with the layout.
     */
    private List<LayoutCardTemplate> _cardTemplates;
    private boolean _cardTemplatesChanged;

    public boolean useBackgroundImage() {
        return _useBackgroundImage;
    }

    public synchronized List<LayoutCardTemplate> getCardTemplates() {
        if (_cardTemplates == null) {
            try {
                // Reads the rows whose layoutId equals this layout's id and caches them, so later
                // calls return the same list until updateWith replaces it.
                _cardTemplates = getJoinDao().queryForEq("layoutId", getId());
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
        return _cardTemplates;
    }

    /**
     * The card templates come embedded or in the data of the "cardTemplates" link.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void updateWith(Object key, Operation operation, EntityDescriptor descriptor, boolean force) {
        super.updateWith(key, operation, descriptor, force);
        LayoutDescriptor layoutDescriptor = (LayoutDescriptor) descriptor;
        List<CardTemplateDescriptor> templates = layoutDescriptor.cardTemplates;
        // A descriptor without links, or whose links lack the "cardTemplates" entry, gives a null
        // link.
        LinkDescriptor link = layoutDescriptor.links == null ? null : layoutDescriptor.links.get("cardTemplates");
        // The embedded list takes precedence; the link's extra data is read only when no embedded
        // list came, through an unchecked cast.
        if (templates == null && link != null && link.otherData != null) {
            templates = (List<CardTemplateDescriptor>) link.otherData.get("cardTemplates");
        }
        // With neither source the previous list and flag stay as they were; an empty list still
        // replaces the old one and makes persist delete every row.
        if (templates != null) {
            _cardTemplates = new ArrayList<>();
            for (CardTemplateDescriptor template : templates) {
                _cardTemplates.add(new LayoutCardTemplate(this, _entityFactory.getOrCreateCardTemplate(template)));
            }
            _cardTemplatesChanged = true;
        }
    }

    @Override
    public void persist() throws SQLException {
        super.persist();
        // Runs after super.persist(), and only when a descriptor supplied a list since the last
        // store.
        if (_cardTemplatesChanged) {
            Dao<LayoutCardTemplate, Integer> dao = getJoinDao();
            DeleteBuilder<LayoutCardTemplate, Integer> delete = dao.deleteBuilder();
            // Deleting before creating replaces the whole set: three stored rows and two new
            // templates leave exactly two rows.
            delete.where().eq("layoutId", getId());
            delete.delete();
            for (LayoutCardTemplate template : _cardTemplates) {
                dao.create(template);
            }
            _cardTemplatesChanged = false;
        }
    }

    private static Dao<LayoutCardTemplate, Integer> getJoinDao() {
        return _persistenceManager.getDao(LayoutCardTemplate.class);
    }
}
