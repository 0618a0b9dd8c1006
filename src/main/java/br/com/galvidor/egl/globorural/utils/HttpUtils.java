package br.com.galvidor.egl.globorural.utils;

import br.com.galvidor.egl.globorural.model.enums.EntityType;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.Response;

public class HttpUtils {
    @Inject
    public HttpUtils() {
    }

    /**
     * Expands the URI template with the given variables, percent-encoding their values.
     */
    public String expandTemplates(String template, Map<String, String> variables) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Whether the response's Content-Type is the expected versioned mime type.
     */
    public boolean isContentTypeValid(Response response, String expectedMimeType) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The response's Date header in epoch milliseconds.
     */
    public long getMillisecondsFromDateHeader(Response response) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The relative delivery href of an entity given by type and name.
     */
    public String createGetEntityHref(EntityType type, String name, String segmentName) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
