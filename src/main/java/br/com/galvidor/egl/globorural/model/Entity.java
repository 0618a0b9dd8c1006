package br.com.galvidor.egl.globorural.model;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.entitlement.EdgeAuthToken;
import br.com.galvidor.egl.globorural.model.enums.EntityType;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.refresh.EntityRefreshOperation;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParser;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParserException;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;

import com.j256.ormlite.dao.Dao;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * A versioned object of the delivery service. {@code _id} identifies one version (a typed id
 * {@code "<Type>::::<entityId>;<version>"}, without the version for an entity first known as a
 * link); {@code _entityId} is shared by all versions of the same entity.
 */
public abstract class Entity extends ModelObject {

    @Inject
    PersistenceManager _persistence;
    @Inject
    EntityFactory _entityFactory;
    @Inject
    OperationFactory _operationFactory;
    @Inject
    EntityDeliveryServiceParser _entityParser;
    @Inject
    BackgroundExecutor _backgroundExecutor;

    private String _id;
    private String _entityId;
    private String _name;
    private String _selfHref;
    private String _version;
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

    /**
     * True for entities that are referred to by version. Those reached through an
     * {@link br.com.galvidor.egl.globorural.model.joins.UnversionedReference} (publication,
     * collections, shared resources) are not.
     */
    public boolean isVersioned() {
        return true;
    }

    /**
     * The typed id of a version of an entity: {@code "<Type>::::<entityId>"}, then
     * {@code ";<version>"} when the version is known.
     */
    public static String createId(Class<? extends Entity> type, String entityId, String version) {
        String typeName = Collection.class.isAssignableFrom(type) ? Collection.class.getSimpleName() : type.getSimpleName();
        return typeName + "::::" + entityId + (version == null ? "" : ";" + version);
    }

    /**
     * Parses this entity type's JSON from the delivery service.
     */
    public EntityDescriptor jsonToDescriptor(InputStream inputStream) throws IOException, EntityDeliveryServiceParserException {
        return _entityParser.parseEntity(inputStream, EntityType.parse(this));
    }

    /**
     * True when the descriptor describes this very version.
     */
    public boolean isSame(EntityDescriptor descriptor) {
        // An entity known only by its link has no version yet: the first version fills it.
        return _entityId != null && _entityId.equals(descriptor.entityId)
                && (_version == null || _version.equals(descriptor.version));
    }

    /**
     * True when the descriptor, though not this version, is no newer version to store: it names
     * no version.
     */
    public boolean isSimilar(EntityDescriptor descriptor) {
        return descriptor.version == null;
    }

    /**
     * Copies the descriptor's values onto this entity. Fields the descriptor leaves null are kept.
     *
     * @param key the operation key that authorises the change
     * @param operation the operation making the change, or null
     */
    public void updateWith(Object key, Operation operation, EntityDescriptor descriptor, boolean force) {
        if (_id == null) {
            _id = createId(getClass(), descriptor.entityId, descriptor.version);
            _entityId = descriptor.entityId;
        }
        if (descriptor.name != null) {
            _name = descriptor.name;
        }
        if (descriptor.selfHref != null) {
            _selfHref = descriptor.selfHref;
        }
        if (descriptor.version != null) {
            _version = descriptor.version;
        }
        if (descriptor.latestVersionHref != null) {
            _latestVersionHref = descriptor.latestVersionHref;
        }
        _isShell = descriptor.isShell;
        if (descriptor.edgeAuthToken != null) {
            _edgeAuthToken = new EdgeAuthToken(descriptor.edgeAuthToken, descriptor.edgeAuthTokenTimestamp,
                    descriptor.edgeAuthTokenDuration, descriptor.edgeAuthTokenScope);
        }
    }

    public void persist() throws SQLException {
        getDao().createOrUpdate(this);
    }

    /**
     * Persists on a background thread.
     */
    public void backgroundPersist() {
        _backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    persist();
                } catch (SQLException e) {
                    DpsLog.e(DpsLogCategory.MODEL, e, "Could not persist %s", Entity.this);
                }
            }
        });
    }

    /**
     * Returns a refresh of this entity that is already started.
     */
    public EntityRefreshOperation refresh() throws Operation.DoubleStartException {
        EntityRefreshOperation operation = _operationFactory.createRefreshOperation(this);
        operation.start();
        return operation;
    }

    /**
     * The name of the entity's storage directory.
     */
    public String getLocalStorageId() {
        return getId().replaceAll("[^A-Za-z0-9.-]+", "_");
    }

    @SuppressWarnings("unchecked")
    protected <T extends Entity> Dao<T, String> getDao() {
        return _persistence.getDao((Class<T>) getClass());
    }

    @Override
    public String toString() {
        return String.valueOf(_id);
    }
}
