package br.com.galvidor.egl.globorural.model.vo;

import java.util.Map;

/**
 * A link to a related entity.
 */
public class LinkDescriptor {
    public String href;
    /**
     * Data embedded with the link, by key (e.g. "cardTemplates" holds a list of
     * {@link CardTemplateDescriptor}).
     */
    public Map<String, Object> otherData;
}
