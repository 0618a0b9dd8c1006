package br.com.galvidor.egl.globorural.model.joins;

import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.model.ModelObject;
import br.com.galvidor.egl.globorural.operation.Operation;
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

    public T getCurrent() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public T getLatest() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void setLatest(T latest) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Records that an update check finished.
     */
    public void setUpdateCompleted() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Makes the latest version current.
     */
    public void update(boolean force) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Returns a started check for a newer version of the entity.
     */
    public Operation<OperationProgress> checkForUpdate(boolean force, boolean isSilent) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void persist() throws SQLException {
        throw new UnsupportedOperationException("not joined yet");
    }
}
