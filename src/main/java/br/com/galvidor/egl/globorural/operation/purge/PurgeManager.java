package br.com.galvidor.egl.globorural.operation.purge;

import br.com.galvidor.egl.globorural.model.Purgeable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Frees disk space by purging the files of purgeables that nothing blocks. A blocker keeps a
 * purgeable's files: a persistent blocker (a pinned collection) is stored, a transient one is held
 * while an operation uses the files.
 */
@Singleton
public class PurgeManager {

    @Inject
    public PurgeManager() {
    }

    public void registerPurgeBlocker(Purgeable purgeable, Object blocker, boolean isPersistent) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void unregisterPurgeBlocker(Purgeable purgeable, Object blocker, boolean isPersistent,
                                       boolean purgeIfUnblocked) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Recomputes the disk size of the purgeable's files.
     */
    public void updatePurgeableSize(Purgeable purgeable) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
