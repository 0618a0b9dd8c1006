package br.com.galvidor.egl.globorural.model.joins;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.model.ModelObject;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * Points from an entity id to the version in use (current) and the newest known version (latest).
 *
 * @param <T> the entity type
 */
public class UnversionedReference<T extends Entity> extends ModelObject {

    @Inject
    static PersistenceManager _persistenceManager;

    private String _entityId;
    /**
     * The typed ids of the version in use and of the newest known version.
     */
    private String _currentVersion;
    private String _latestVersion;
    private boolean _tryAutoUpdate;

    @Inject
    EntityFactory _entityFactory;
    @Inject
    OperationFactory _operationFactory;

    /**
     * The update check running, until it records its completion; not stored.
     */
    private Operation<OperationProgress> _updateCheck;

    public UnversionedReference() {
    }

    public UnversionedReference(String entityId, T entity) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        postConstruct();
        _entityId = entityId;
        _currentVersion = entity.getId();
        _latestVersion = entity.getId();
    }

    /**
     * The stored references, keyed by entity id.
     */
    public static Dao<UnversionedReference, String> getDao() {
        return _persistenceManager.getDao(UnversionedReference.class);
    }

    public String getEntityId() {
        return _entityId;
    }

    /**
     * True when the latest version should be downloaded and made current without asking.
     */
    public boolean shouldTryAutoUpdate() {
        return _tryAutoUpdate;
    }

    public void setTryAutoUpdate(boolean tryAutoUpdate) {
        _tryAutoUpdate = tryAutoUpdate;
    }

    @SuppressWarnings("unchecked")
    public T getCurrent() {
        return (T) _entityFactory.getEntityById(_currentVersion);
    }

    @SuppressWarnings("unchecked")
    public T getLatest() {
        return (T) _entityFactory.getEntityById(_latestVersion);
    }

    /**
     * Points the latest version at the entity; not stored until {@link #persist()}.
     */
    public void setLatest(T latest) {
        _latestVersion = latest.getId();
    }

    /**
     * Records that an update check finished.
     */
    public synchronized void setUpdateCompleted() {
        _updateCheck = null;
    }

    /**
     * Makes the latest version current; an update flagged is then done.
     */
    public void update(boolean force) {
        _currentVersion = _latestVersion;
        _tryAutoUpdate = false;
        try {
            persist();
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.MODEL, e, "Could not persist the reference of %s", _entityId);
        }
    }

    /**
     * Returns a started check for a newer version of the entity: the one running, if any.
     */
    public synchronized Operation<OperationProgress> checkForUpdate(boolean force, boolean isSilent) {
        if (_updateCheck == null || _updateCheck.isDone()) {
            _updateCheck = _operationFactory.createUpdateCheckOperation(this);
            // resume() starts an operation that was never started, without the double-start check.
            _updateCheck.resume();
        }
        return _updateCheck;
    }

    public void persist() throws SQLException {
        getDao().createOrUpdate(this);
    }
}
