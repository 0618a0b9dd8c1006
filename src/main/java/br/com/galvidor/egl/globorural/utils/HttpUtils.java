package br.com.galvidor.egl.globorural.utils;

import android.text.TextUtils;

import br.com.galvidor.egl.globorural.model.enums.EntityType;

import com.google.common.base.Strings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import okhttp3.Response;

public class HttpUtils {
    private static final Pattern TEMPLATE_EXPRESSION = Pattern.compile("\\{([?&]?)([^}]*)\\}");

    @Inject
    public HttpUtils() {
    }

    /**
     * Expands the URI template with the given variables, percent-encoding their values.
     */
    public String expandTemplates(String template, Map<String, String> variables) {
        if (template == null) {
            return null;
        }
        // {var} gives the value, {?a,b} a query "?a=1&b=2" and {&a,b} its continuation; variables
        // without a value are left out.
        Matcher matcher = TEMPLATE_EXPRESSION.matcher(template);
        StringBuffer expanded = new StringBuffer();
        while (matcher.find()) {
            String operator = matcher.group(1);
            List<String> parts = new ArrayList<String>();
            for (String name : matcher.group(2).split(",")) {
                String value = variables.get(name.trim());
                if (value != null) {
                    parts.add(operator.isEmpty() ? encode(value) : name.trim() + "=" + encode(value));
                }
            }
            String joined = TextUtils.join(operator.isEmpty() ? "," : "&", parts);
            String replacement = operator.isEmpty() || parts.isEmpty() ? joined : operator + joined;
            matcher.appendReplacement(expanded, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(expanded);
        return expanded.toString();
    }

    /**
     * Whether the response's Content-Type is the expected versioned mime type.
     */
    public boolean isContentTypeValid(Response response, String expectedMimeType) {
        String contentType = response.header("Content-Type");
        if (contentType == null || expectedMimeType == null) {
            return false;
        }
        // Same type and every expected parameter (the version) present; extra parameters such as
        // a charset are allowed.
        List<String> actual = contentTypeParts(contentType);
        List<String> expected = contentTypeParts(expectedMimeType);
        return actual.get(0).equals(expected.get(0)) && actual.containsAll(expected);
    }

    /**
     * The response's Date header in epoch milliseconds.
     */
    public long getMillisecondsFromDateHeader(Response response) {
        Date date = response.headers().getDate("Date");
        return date != null ? date.getTime() : System.currentTimeMillis();
    }

    /**
     * The relative delivery href of an entity given by type and name.
     */
    public String createGetEntityHref(EntityType type, String name, String segmentName) {
        String href = "/" + EntityDeliveryServiceParser.getTypeName(type) + "/" + encode(name);
        return Strings.isNullOrEmpty(segmentName) ? href : href + "?segment=" + encode(segmentName);
    }

    private static List<String> contentTypeParts(String contentType) {
        List<String> parts = new ArrayList<String>();
        for (String part : contentType.split(";")) {
            parts.add(part.replace(" ", "").replace("\"", "").toLowerCase(Locale.US));
        }
        return parts;
    }

    /**
     * Percent-encodes everything but the unreserved characters of RFC 3986.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
