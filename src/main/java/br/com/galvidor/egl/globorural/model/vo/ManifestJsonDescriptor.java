package br.com.galvidor.egl.globorural.model.vo;

import br.com.galvidor.egl.globorural.model.joins.DynamicContentSharedResource;

import java.util.Map;

/**
 * The parsed manifest.json of a dynamic content: the shared resources it uses.
 */
public class ManifestJsonDescriptor {
    /**
     * The shared resources, by entity id.
     */
    public Map<String, DynamicContentSharedResource> sharedResourcesMap;
}
