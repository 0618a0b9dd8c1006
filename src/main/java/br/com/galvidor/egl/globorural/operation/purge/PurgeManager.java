package br.com.galvidor.egl.globorural.operation.purge;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.DynamicBanner;
import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.model.Purgeable;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.DynamicContentSharedResource;
import br.com.galvidor.egl.globorural.persistence.PersistenceManager;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;
import com.google.common.io.Files;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.ObjectGraph;

/**
 * Frees disk space by purging the files of purgeables that nothing blocks. A blocker keeps a
 * purgeable's files: a persistent blocker (a pinned collection) is stored, a transient one is held
 * while an operation uses the files.
 */
@Singleton
public class PurgeManager {

    @Inject
    ObjectGraph _graph;
    @Inject
    PersistenceManager _persistenceManager;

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

    /**
     * Purges, on the calling thread, the files of the collections, dynamic content and shared
     * resources that are neither pinned (a collection whose pin state is set, its elements and the
     * shared resources they use) nor blocked, the least recently opened first, until at least the
     * given number of bytes is freed.
     *
     * @return the number of bytes freed
     */
    public long purge(long bytesToFree) throws SQLException {
        Set<String> pinnedIds = new HashSet<>();
        List<Purgeable> purgeables = new ArrayList<>();
        for (FilteredCollection collection : query(FilteredCollection.class)) {
            if (collection.isPinStateSet(FilteredCollection.PinState.NONE)) {
                purgeables.add(collection);
                continue;
            }
            pinnedIds.add(collection.getId());
            for (ISignalingPagedChunk<CollectionElement> chunk : collection.getChunks().<ISignalingPagedChunk<CollectionElement>>getChunks()) {
                for (CollectionElement element : chunk.getElementsClone()) {
                    ContentElement<?> content = element.getContentElement();
                    pinnedIds.add(content.getId());
                    if (content instanceof DynamicContent) {
                        for (DynamicContentSharedResource join : ((DynamicContent) content).getSharedResources()) {
                            pinnedIds.add(join.getSharedResource().getEntityId());
                        }
                    }
                }
            }
        }
        purgeables.addAll(query(Article.class));
        purgeables.addAll(query(DynamicBanner.class));
        for (SharedResource sharedResource : query(SharedResource.class)) {
            if (!pinnedIds.contains(sharedResource.getEntityId())) {
                purgeables.add(sharedResource);
            }
        }
        Collections.sort(purgeables, new Comparator<Purgeable>() {
            @Override
            public int compare(Purgeable left, Purgeable right) {
                return Long.compare(left.getLastAccessedTime(), right.getLastAccessedTime());
            }
        });

        long bytesPurged = 0;
        for (Purgeable purgeable : purgeables) {
            if (bytesPurged >= bytesToFree) {
                break;
            }
            if (pinnedIds.contains(purgeable.getId()) || isPurgeBlocked(purgeable) || !purgeable.getRoot().exists()) {
                continue;
            }
            AbstractPurgeOperation operation = purgeable instanceof FilteredCollection
                    ? new CollectionPurgeOperation((FilteredCollection) purgeable)
                    : purgeable instanceof DynamicContent
                    ? new DynamicContentPurgeOperation((DynamicContent) purgeable)
                    : new SharedResourcePurgeOperation((SharedResource) purgeable);
            _graph.inject(operation);
            operation.run();
            bytesPurged += operation.getBytesPurged();
        }
        DpsLog.d(DpsLogCategory.FILE_PURGE, "Purged %d bytes", bytesPurged);
        return bytesPurged;
    }

    private <T> List<T> query(Class<T> type) throws SQLException {
        return _persistenceManager.<Dao<T, String>, T>getDao(type).queryForAll();
    }
}
