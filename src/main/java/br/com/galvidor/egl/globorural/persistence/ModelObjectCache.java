/*
 * Object cache that, on storing a new instance under a class and id, injects it through the
 * application graph and calls postConstruct when it is a Persistent asking for it; silentPut
 * stores without that step.
 */
package br.com.galvidor.egl.globorural.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Customized cache that injects any {@link Persistent} object when it is
 * cached and asks for post construction.
 */
@Singleton
public class ModelObjectCache extends ReferenceObjectCache {
    @Inject
    ObjectGraph applicationGraph;
    
    @Inject
    public ModelObjectCache() {
        // true selects weak references in ReferenceObjectCache.
        super(true);
    }
    
    @Override
    public <T, ID> void put(Class<T> clazz, ID id, T data) {
        T cachedObject = get(clazz, id);

        // Identity check: re-putting the instance already cached skips both the store and the
        // post-construction.
        if (cachedObject != data) {
            super.put(clazz, id, data);

            if (data instanceof Persistent) {
                Persistent persistent = (Persistent) data;
                if (persistent.shouldPostConstruct()) {
                    // Injection runs first so postConstruct sees the injected fields.
                    applicationGraph.inject(data);
                    persistent.postConstruct();
                }
            }
        }
    }

    public <T, ID> void silentPut(Class<T> clazz, ID id, T data) {
        T cachedObject = get(clazz, id);

        if (cachedObject != data) {
            super.put(clazz, id, data);
        }
    }
}
