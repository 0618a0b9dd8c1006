package br.com.galvidor.egl.globorural.operation.purge;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.Purgeable;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;
import com.google.common.io.Files;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Frees disk space by purging the files of purgeables that nothing blocks. A blocker keeps a
 * purgeable's files: a persistent blocker (a pinned collection) is stored, a transient one is held
 * while an operation uses the files.
 */
@Singleton
public class PurgeManager {

    /**
     * The blockers of each purgeable, by its id; a blocker registered twice is held once.
     */
    private final SetMultimap<String, Object> _purgeBlockers = HashMultimap.create();

    @Inject
    public PurgeManager() {
    }

    public void registerPurgeBlocker(Purgeable purgeable, Object blocker, boolean isPersistent) {
        synchronized (_purgeBlockers) {
            _purgeBlockers.put(purgeable.getId(), blocker);
        }
    }

    public void unregisterPurgeBlocker(Purgeable purgeable, Object blocker, boolean isPersistent,
                                       boolean purgeIfUnblocked) {
        synchronized (_purgeBlockers) {
            _purgeBlockers.remove(purgeable.getId(), blocker);
        }
    }

    /**
     * True while a blocker keeps the purgeable's files.
     */
    public boolean isPurgeBlocked(Purgeable purgeable) {
        synchronized (_purgeBlockers) {
            return _purgeBlockers.containsKey(purgeable.getId());
        }
    }

    /**
     * Recomputes the disk size of the purgeable's files.
     */
    public void updatePurgeableSize(Purgeable purgeable) {
        long size = 0;
        for (File file : Files.fileTraverser().depthFirstPreOrder(purgeable.getRoot())) {
            size += file.isFile() ? file.length() : 0;
        }
        DpsLog.d(DpsLogCategory.FILE_PURGE, "%s takes %d bytes", purgeable.getId(), size);
    }
}
