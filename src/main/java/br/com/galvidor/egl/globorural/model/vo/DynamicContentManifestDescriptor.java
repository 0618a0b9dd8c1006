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
    /**
     * The kind of the content's index: "html" or "pdf".
     */
    public String type;
    public Resource[] sharedResources;

    /**
     * True when the content's index is an HTML page.
     */
    public boolean isHtmlIndexType() {
        return "html".equals(type);
    }
}
