package br.com.galvidor.egl.globorural.model.vo;

import java.util.Map;

/**
 * An entity as the delivery service describes it. The field names are the JSON keys; the
 * edge-auth fields come from response headers.
 */
public class EntityDescriptor {
    public String entityId;
    public String name;
    public String selfHref;
    /**
     * The version of the entity; null when only a link to it is known.
     */
    public String version;
    /**
     * Where the newest version of the entity is fetched from.
     */
    public String latestVersionHref;
    /**
     * True when only the link to the entity is known.
     */
    public boolean isShell;
    /**
     * Links to related entities, by relation name (e.g. "elements", "layout", "cardTemplates").
     */
    public Map<String, LinkDescriptor> links;

    public String edgeAuthToken;
    /**
     * Absolute expiry of the edge-auth token in server time (epoch ms).
     */
    public Long edgeAuthTokenExpiration;
    public String edgeAuthTokenScope;
    /**
     * Local time the token was requested at (epoch ms).
     */
    public long edgeAuthTokenTimestamp;
    /**
     * How long the token stays valid after {@link #edgeAuthTokenTimestamp} (ms).
     */
    public long edgeAuthTokenDuration;
}
