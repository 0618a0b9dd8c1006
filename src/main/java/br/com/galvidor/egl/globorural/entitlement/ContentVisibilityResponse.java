package br.com.galvidor.egl.globorural.entitlement;

import java.util.Map;

/**
 * The entitlement server's answer on which restricted content of a collection is visible.
 */
public class ContentVisibilityResponse {
    public Map<String, Boolean> contentVisibilityMap;
}
