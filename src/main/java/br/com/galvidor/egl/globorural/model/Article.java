package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.model.vo.ArticleDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.download.RefreshProductIdsOperation;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * An article: PDF pages or HTML.
 */
public class Article extends DynamicContent {

    @Inject
    static PersistenceManager _persistenceManager;

    private boolean _isFitToScreen;
    private boolean _isLegacyFolioFormat;
    private boolean _hideFromBrowsePage;
    private String _productIdsHref;

    /**
     * True when the article's pages are shown fitted to the screen (fixed layout).
     */
    public boolean isFitToScreen() {
        return _isFitToScreen;
    }

    public boolean isLegacyFolioFormat() {
        return _isLegacyFolioFormat;
    }

    public boolean hideFromBrowsePage() {
        return _hideFromBrowsePage;
    }

    public String getProductIdsHref() {
        return _productIdsHref;
    }

    /**
     * A descriptor with only product ids set (a product-id refresh) changes only those.
     */
    @Override
    public void updateWith(Object key, Operation operation, EntityDescriptor descriptor, boolean force) {
        ArticleDescriptor articleDescriptor = (ArticleDescriptor) descriptor;
        if (articleDescriptor.entityId != null) {
            super.updateWith(key, operation, descriptor, force);
            _isFitToScreen = articleDescriptor.isFitToScreen;
        }
        if (articleDescriptor.productIdsHref != null) {
            _productIdsHref = articleDescriptor.productIdsHref;
        }
        if (articleDescriptor.productIds != null) {
            _productIds = new ArrayList<>(articleDescriptor.productIds);
        }
    }

    /**
     * The publication the article belongs to: the app's one publication.
     */
    public UnversionedReference<Publication> getPublication() {
        Publication publication = _entityFactory.getOrCreatePublication();
        return _entityFactory.getOrCreateUnversionedReference(publication.getEntityId(), publication);
    }

    /**
     * Returns a product-id refresh of this article that is already started.
     */
    public RefreshProductIdsOperation refreshProductIds() throws Operation.DoubleStartException {
        RefreshProductIdsOperation operation = _operationFactory.createRefreshProductIdsOperation(this);
        operation.start();
        return operation;
    }
}
