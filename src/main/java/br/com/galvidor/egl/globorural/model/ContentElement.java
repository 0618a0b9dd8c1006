package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.model.vo.ContentDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LinkDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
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

    public boolean isEntitled() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Returns an entitlement refresh for this element that is already started.
     */
    public Operation<OperationProgress> refreshEntitlements() throws Operation.DoubleStartException {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The element's thumbnail, from its "thumbnail" link; null when it has none.
     */
    public DynamicThumbnailHref getDynamicThumbnailHref() {
        return _thumbnailHref == null ? null : new DynamicThumbnailHref(_thumbnailHref);
    }
}
