package br.com.galvidor.egl.globorural.model.vo;

import java.util.Map;

/**
 * The parsed manifest.xml of a dynamic content: its resources.
 */
public class DynamicContentManifestDescriptor {
    /**
     * The resources, by href.
     */
    public Map<String, Resource> resources;
    public Resource[] sharedResources;

    /**
     * True when the content's index is an HTML page.
     */
    public boolean isHtmlIndexType() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
