package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.entitlement.EdgeAuthToken;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.refresh.EntityRefreshOperation;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParserException;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

/**
 * A versioned object of the delivery service. {@code _id} identifies one version (a typed id
 * {@code "<Type>::::<id>"}); {@code _entityId} is shared by all versions of the same entity.
 */
public abstract class Entity extends ModelObject {

    private String _id;
    private String _entityId;
    private String _name;
    private String _selfHref;
    private String _latestVersionHref;
    private boolean _isShell;
    private String _publicationId;
    /**
     * When the version was published (ISO 8601 text, so it sorts by time).
     */
    private String _published;
    private EdgeAuthToken _edgeAuthToken;

    public String getId() {
        return _id;
    }

    public String getEntityId() {
        return _entityId;
    }

    public String getName() {
        return _name;
    }

    public String getSelfHref() {
        return _selfHref;
    }

    /**
     * Null for legacy entities, which have no latest-version link.
     */
    public String getLatestVersionHref() {
        return _latestVersionHref;
    }

    /**
     * True while only the link to the entity is known and its metadata was not fetched yet.
     */
    public boolean isShell() {
        return _isShell;
    }

    /**
     * The token the delivery service gave with this entity's metadata, or null.
     */
    public EdgeAuthToken getEdgeAuthToken() {
        return _edgeAuthToken;
    }

    public void setEdgeAuthToken(EdgeAuthToken edgeAuthToken) {
        _edgeAuthToken = edgeAuthToken;
    }

    public boolean isVersioned() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Parses this entity type's JSON from the delivery service.
     */
    public EntityDescriptor jsonToDescriptor(InputStream inputStream) throws IOException, EntityDeliveryServiceParserException {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * True when the descriptor describes this very version.
     */
    public boolean isSame(EntityDescriptor descriptor) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public boolean isSimilar(EntityDescriptor descriptor) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Copies the descriptor's values onto this entity. Fields the descriptor leaves null are kept.
     *
     * @param key the operation key that authorises the change
     * @param operation the operation making the change, or null
     */
    public void updateWith(Object key, Operation operation, EntityDescriptor descriptor, boolean force) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void persist() throws SQLException {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Persists on a background thread.
     */
    public void backgroundPersist() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Returns a refresh of this entity that is already started.
     */
    public EntityRefreshOperation refresh() throws Operation.DoubleStartException {
        throw new UnsupportedOperationException("not joined yet");
    }
}
