package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.model.vo.ContentDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LinkDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.RefreshEntitlementsOperation;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * An entity that can be an element of a collection.
 *
 * @param <T> the descriptor type the element is described by
 */
public abstract class ContentElement<T> extends Entity {

    @Inject
    static PersistenceManager _persistenceManager;

    @Inject
    EntitlementService _entitlementService;

    private boolean _isAd;
    private String _title;
    private String _thumbnailHref;
    /**
     * An ArrayList, so that it is stored as a serialized value.
     */
    protected ArrayList<String> _productIds;

    public boolean isAd() {
        return _isAd;
    }

    public String getTitle() {
        return _title;
    }

    /**
     * The product ids that entitle the reader to this element; empty or null for free content.
     */
    public List<String> getProductIds() {
        return _productIds;
    }

    @Override
    public void updateWith(Object key, Operation operation, EntityDescriptor descriptor, boolean force) {
        super.updateWith(key, operation, descriptor, force);
        if (descriptor instanceof ContentDescriptor && ((ContentDescriptor) descriptor).title != null) {
            _title = ((ContentDescriptor) descriptor).title;
        }
        LinkDescriptor thumbnailLink = descriptor.links == null ? null : descriptor.links.get("thumbnail");
        if (thumbnailLink != null) {
            _thumbnailHref = thumbnailLink.href;
        }
    }

    /**
     * Free content (no product ids) is entitled; other content when the reader is entitled to one
     * of its products.
     */
    public boolean isEntitled() {
        List<String> productIds = getProductIds();
        return productIds == null || productIds.isEmpty() || _entitlementService.isEntitled(productIds);
    }

    /**
     * Returns an entitlement refresh for this element that is already started.
     */
    public Operation<OperationProgress> refreshEntitlements() throws Operation.DoubleStartException {
        RefreshEntitlementsOperation operation = _operationFactory.createRefreshEntitlementsOperation(this);
        operation.start();
        return operation;
    }

    /**
     * The element's thumbnail, from its "thumbnail" link; null when it has none.
     */
    public DynamicThumbnailHref getDynamicThumbnailHref() {
        return _thumbnailHref == null ? null : new DynamicThumbnailHref(_thumbnailHref);
    }
}
