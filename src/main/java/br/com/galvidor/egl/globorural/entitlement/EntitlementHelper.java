package br.com.galvidor.egl.globorural.entitlement;

import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Response;

/**
 * Sends requests to the content-delivery service with the entity's credentials.
 */
@Singleton
public class EntitlementHelper {

    /**
     * A raw response and the URL it answered. The caller closes the body.
     */
    public static class TokenResponse {
        public Response response;
        public String requestUrl;
    }

    @Inject
    public EntitlementHelper() {
    }

    /**
     * GET of an entity's metadata, accepting the given mime type.
     */
    public TokenResponse performMetadataHttpRequest(String url, Entity entity, String acceptMimeType) throws IOException, DistributionException {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * GET with extra headers, in the name of the entity and its parent collection.
     */
    public TokenResponse performBasicHttpRequest(String url, Entity entity, Collection parentCollection, Map<String, String> headers) throws IOException, DistributionException {
        throw new UnsupportedOperationException("not joined yet");
    }
}
