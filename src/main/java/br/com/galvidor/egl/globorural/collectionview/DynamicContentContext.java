/*
 * Bundles what a piece of dynamic content needs to be displayed: its collection element, the
 * content itself, and its shared resources indexed by entity id. It also decides once, at
 * construction, whether WebView caching is allowed.
 */
package br.com.galvidor.egl.globorural.collectionview;

import android.os.Build;

import br.com.galvidor.egl.globorural.model.DynamicContent;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicContentContext
{
    private final CollectionElement _collectionElement;
    private final DynamicContent _dynamicContent;
    private final Map<String, SharedResource> _sharedResources;
    private final boolean _enableWebViewCaching;

    public DynamicContentContext(CollectionElement collectionElement,
                                 DynamicContent dynamicContent,
                                 List<SharedResource> resources)
    {
        _collectionElement = collectionElement;
        _dynamicContent = dynamicContent;

        // Lookup table of shared resources by entity id.
        Map<String, SharedResource> sharedResources = new HashMap<String, SharedResource>();
        // If two resources share an entity id, the later one in the list replaces the earlier, so
        // the map can hold fewer entries than the list. A null list throws a NullPointerException
        // here.
        for(SharedResource sharedResource : resources) {
            sharedResources.put(sharedResource.getEntityId(), sharedResource);
        }

        _sharedResources = sharedResources;

        // WebView caching is enabled when there are no shared resources, or on Lollipop and later.
        _enableWebViewCaching = (_sharedResources == null ||
                _sharedResources.isEmpty() ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    public CollectionElement getCollectionElement() { return _collectionElement; }

    public DynamicContent getDynamicContent()
    {
        return _dynamicContent;
    }

    /**
     * Returns the internal map itself rather than a copy, so changes made by a caller are seen by
     * every other user of this context.
     */
    public Map<String, SharedResource> getSharedResources()
    {
        return _sharedResources;
    }

    /**
     * Fixed at construction. Example: with two shared resources, caching is off on API 19 and on
     * from API 21; with an empty resource list it is on for any API level.
     */
    public boolean isWebViewCachingEnabled() { return _enableWebViewCaching; }
}
