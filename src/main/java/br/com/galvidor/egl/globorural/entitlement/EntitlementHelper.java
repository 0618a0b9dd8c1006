/*
 * Builds GET requests for content-delivery URLs and runs them synchronously through the injected
 * OkHttpClient, returning the raw response together with the URL it was sent to. Both public
 * methods build the request with createRequest, add their own headers, and pass it to execute.
 * createRequest attaches an edge-auth token header from the entity, or else from the parent
 * collection, unless the DisableEdgeAuthTokens preference is true. The caller must close the
 * returned response body.
 */
package br.com.galvidor.egl.globorural.entitlement;

import br.com.galvidor.egl.globorural.ViewerExceptionCode;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;
import br.com.galvidor.egl.globorural.utils.PreferencesService;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests to the content-delivery service with the entity's credentials.
 */
@Singleton
public class EntitlementHelper {
    static final String EDGE_AUTH_TOKEN_HEADER = "x-dps-edgeauth-token";
    /**
     * Preference key; when it is true, no token header is sent even if a token exists.
     */
    static final String DISABLE_EDGE_AUTH_TOKENS = "DisableEdgeAuthTokens";

    /**
     * A raw response and the URL it answered. The caller closes the body.
     */
    public static class TokenResponse {
        public Response response;
        public String requestUrl;
    }

    /**
     * The fields are injected after the empty constructor runs, so they must be set before any
     * request is made.
     */
    @Inject
    OkHttpClient _httpClient;

    @Inject
    PreferencesService _preferencesService;

    @Inject
    public EntitlementHelper() {
    }

    /**
     * GET of an entity's metadata, accepting the given mime type.
     */
    public TokenResponse performMetadataHttpRequest(String url, Entity entity, String acceptMimeType) throws IOException, DistributionException {
        // Metadata requests pass no parent collection, so only the entity's own token can be sent.
        Request.Builder request = createRequest(url, entity, null);
        if (acceptMimeType != null) {
            request.header("Accept", acceptMimeType);
        }
        return execute(request, url);
    }

    /**
     * GET with extra headers, in the name of the entity and its parent collection.
     */
    public TokenResponse performBasicHttpRequest(String url, Entity entity, Collection parentCollection, Map<String, String> headers) throws IOException, DistributionException {
        Request.Builder request = createRequest(url, entity, parentCollection);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces any earlier value of that name, so a caller header named like
                // the edge-auth header overrides the token.
                request.header(header.getKey(), header.getValue());
            }
        }
        return execute(request, url);
    }

    /**
     * A GET of the URL carrying the entity's edge-auth token, or else the parent collection's.
     */
    private Request.Builder createRequest(String url, Entity entity, Collection parentCollection) throws DistributionException {
        // HttpUrl.parse returns null for a malformed or non-http(s) URL, so a null URL and an
        // unparseable URL both end in NOT_FOUND.
        HttpUrl httpUrl = url != null ? HttpUrl.parse(url) : null;
        if (httpUrl == null) {
            throw new DistributionException(ViewerExceptionCode.NOT_FOUND, "No delivery URL", null, url, 0);
        }
        Request.Builder request = new Request.Builder().url(httpUrl).get();
        EdgeAuthToken token = entity != null ? entity.getEdgeAuthToken() : null;
        // The parent is consulted only when the entity has no token object; an entity token whose
        // string is null sends no header and does not fall back to the parent.
        if (token == null && parentCollection != null) {
            token = parentCollection.getEdgeAuthToken();
        }
        if (token != null && token.token != null && !_preferencesService.getBoolean(DISABLE_EDGE_AUTH_TOKENS, false)) {
            request.header(EDGE_AUTH_TOKEN_HEADER, token.token);
        }
        return request;
    }

    private TokenResponse execute(Request.Builder request, String url) throws IOException {
        TokenResponse tokenResponse = new TokenResponse();
        // execute() blocks the calling thread and throws IOException on network failure; error
        // statuses such as 404 are still returned as a response.
        tokenResponse.response = _httpClient.newCall(request.build()).execute();
        tokenResponse.requestUrl = url;
        return tokenResponse;
    }
}
