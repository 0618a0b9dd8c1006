/*
 * Exercises the HTTP delivery client against the sample publication provided by the SampleDelivery
 * rule. setUp builds a separate object graph from ApplicationModule and takes the request helper,
 * HTTP utilities and parser from it. Requests go out with a Collection and the expected versioned
 * MIME type, and get checks the status and content type before buffering a body for the parser.
 * Tests cover entity responses with edge-auth headers and conditional GET, filling descriptors
 * from served bodies, sign-in URL template expansion and redirect, and mapping a refused
 * connection to a network-unavailable error code.
 */
package br.com.galvidor.egl.globorural.entitlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.galvidor.egl.globorural.ApplicationModule;
import br.com.galvidor.egl.globorural.SampleDelivery;
import br.com.galvidor.egl.globorural.ViewerExceptionCode;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.enums.EntityType;
import br.com.galvidor.egl.globorural.model.vo.ArticleDescriptor;
import br.com.galvidor.egl.globorural.model.vo.CardTemplateDescriptor;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.model.vo.ContentDescriptor;
import br.com.galvidor.egl.globorural.model.vo.DynamicContentDescriptor;
import br.com.galvidor.egl.globorural.model.vo.ElementsDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LayoutDescriptor;
import br.com.galvidor.egl.globorural.operation.VersionedEntityMimeTypes;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParser;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParserException;
import br.com.galvidor.egl.globorural.utils.ExceptionUtils;
import br.com.galvidor.egl.globorural.utils.HttpUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.ObjectGraph;
import okhttp3.Response;
import stubs.delivery.DeliveryServer;

/**
 * The delivery client (EntitlementHelper, HttpUtils, EntityDeliveryServiceParser, ExceptionUtils)
 * against the delivery stand-in serving the sample publication.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryClientTest {
    @Rule
    public final SampleDelivery _delivery = new SampleDelivery();

    private String _baseUrl;
    private EntitlementHelper _helper;
    private HttpUtils _httpUtils;
    private EntityDeliveryServiceParser _parser;
    /**
     * An empty Collection passed with every request.
     */
    private final Collection _collection = new Collection();

    @Before
    public void setUp() throws IOException {
        _baseUrl = _delivery.getBaseUrl();
        // A new graph, built apart from the running application's graph.
        ObjectGraph graph = ObjectGraph.create(new ApplicationModule());
        _helper = graph.get(EntitlementHelper.class);
        _httpUtils = graph.get(HttpUtils.class);
        _parser = graph.get(EntityDeliveryServiceParser.class);
    }

    @Test
    public void entityAnswerHasItsVersionedTypeEdgeAuthHeadersAndConditionalGet() throws Exception {
        // Taken before the request so it can be checked as the token timestamp below.
        long requestTime = System.currentTimeMillis();
        Response response = _helper.performMetadataHttpRequest(_baseUrl + "/collection/capa", _collection, VersionedEntityMimeTypes.VIEW).response;
        assertEquals(200, response.code());
        assertTrue(_httpUtils.isContentTypeValid(response, VersionedEntityMimeTypes.VIEW));
        // The check is per MIME type: the same response does not validate as SEARCH.
        assertFalse(_httpUtils.isContentTypeValid(response, VersionedEntityMimeTypes.SEARCH));
        CollectionDescriptor collection = (CollectionDescriptor) _parser.parseEntity(response.body().byteStream(), EntityType.COLLECTION);
        response.close();
        assertEquals("capa", collection.entityId);
        assertEquals("/collection/capa/elements", collection.links.get("elements").href);
        assertNotNull(response.header("x-dps-edgeauth-token"));
        assertEquals("/collection/capa/*", response.header("x-dps-edgeauth-scope"));
        // The expiry header is stored raw, then converted with the request time and the server's
        // Date header into a timestamp and a duration of about one hour.
        collection.edgeAuthTokenExpiration = Long.valueOf(response.header("x-dps-edgeauth-expires-at"));
        _parser.convertEdgeAuthTokenExpirationToTimestampAndDuration(collection, requestTime, _httpUtils.getMillisecondsFromDateHeader(response));
        assertEquals(requestTime, collection.edgeAuthTokenTimestamp);
        // Date has whole seconds
        assertTrue(Math.abs(collection.edgeAuthTokenDuration - 3600000) < 2000);

        // Built from the collection's layout link alone, so the layout is a shell holding only its
        // id and href.
        LayoutDescriptor layout = _parser.linkToLayoutDescriptor(collection.links.get("layout"));
        assertEquals("grade", layout.entityId);
        assertEquals("/layout/grade", layout.selfHref);
        assertTrue(layout.isShell);

        // Sends the Last-Modified value back as If-Modified-Since; with nothing changed the server
        // answers 304.
        Map<String, String> since = Collections.singletonMap("If-Modified-Since", response.header("Last-Modified"));
        Response notModified = _helper.performBasicHttpRequest(_baseUrl + "/collection/capa", _collection, null, since).response;
        // Each response is closed to release its connection; code() still answers after closing.
        notModified.close();
        assertEquals(304, notModified.code());
        // An unknown article comes back as a 404 response, not as an exception.
        Response unknown = _helper.performMetadataHttpRequest(_baseUrl + "/article/nada", _collection, VersionedEntityMimeTypes.ARTICLE).response;
        unknown.close();
        assertEquals(404, unknown.code());
    }

    @Test
    public void servedBodiesFillTheDescriptors() throws Exception {
        // Elements are parsed as shells, with the class chosen per entry: index 0 an article,
        // index 3 plain content, index 4 dynamic content.
        ElementsDescriptor elements = _parser.parseElements(get("/collection/capa/elements", VersionedEntityMimeTypes.VIEW_ELEMENTS));
        assertEquals(6, elements.totalNumberOfItems);
        assertTrue(elements.elements.get(0) instanceof ArticleDescriptor);
        assertTrue(elements.elements.get(0).isShell);
        assertSame(ContentDescriptor.class, elements.elements.get(3).getClass());
        assertSame(DynamicContentDescriptor.class, elements.elements.get(4).getClass());

        LayoutDescriptor layout = (LayoutDescriptor) _parser.parseEntity(get("/layout/grade", VersionedEntityMimeTypes.LAYOUT), EntityType.LAYOUT);
        // Card templates sit in the link's otherData under the same key; the second one is
        // "padrao".
        List<?> templates = (List<?>) layout.links.get("cardTemplates").otherData.get("cardTemplates");
        assertEquals("padrao", ((CardTemplateDescriptor) templates.get(1)).entityId);

        assertEquals(Arrays.asList("br.com.galvidor.egl.globorural.soja"),
                _parser.parseProductIds(get("/article/soja/productIds", VersionedEntityMimeTypes.PRODUCT_IDS)));
        // Search filters by query: one hit for Milho, none for trator.
        assertEquals(1, _parser.parseElements(get("/search/elements?q=Milho", VersionedEntityMimeTypes.VIEW_ELEMENTS)).totalNumberOfItems);
        assertEquals(0, _parser.parseElements(get("/search/elements?q=trator", VersionedEntityMimeTypes.VIEW_ELEMENTS)).elements.size());
        // Parsing an article body as a collection must throw the parser's exception.
        try {
            _parser.parseEntity(get("/article/milho", VersionedEntityMimeTypes.ARTICLE), EntityType.COLLECTION);
            fail("an article is not a collection");
        } catch (EntityDeliveryServiceParserException expected) {
        }
    }

    @Test
    public void signInRedirectsToTheCallbackAndARefusedConnectionIsNetworkUnavailable() throws Exception {
        Map<String, String> variables = new HashMap<String, String>();
        variables.put("uuid", "device 1");
        variables.put("bundleId", "br.com.galvidor.egl.globorural");
        variables.put("redirectUrl", "aemm://auth{?errorCode,errorMessage,requestId}");
        // bundleVersion has no value and is dropped; the space becomes %20, and the redirect
        // template is percent-encoded, braces included.
        String url = _httpUtils.expandTemplates(_baseUrl + "/signin{?uuid,bundleId,bundleVersion,redirectUrl}", variables);
        assertTrue(url, url.contains("?uuid=device%201&bundleId=br.com.galvidor.egl.globorural&redirectUrl=aemm%3A%2F%2Fauth%7B%3F"));
        // The 302 comes back rather than being followed, and its Location is the callback with a
        // requestId.
        Response response = _helper.performBasicHttpRequest(url, null, null, null).response;
        response.close();
        assertEquals(302, response.code());
        assertTrue(response.header("Location"), response.header("Location").startsWith("aemm://auth?requestId="));

        // Once the server has stopped, the same request fails with an IOException, which
        // ExceptionUtils turns into a DistributionException with NETWORK_UNAVAILABLE.
        DeliveryServer.stop();
        try {
            _helper.performMetadataHttpRequest(_baseUrl + "/collection/capa", _collection, VersionedEntityMimeTypes.VIEW);
            fail("nothing listens");
        } catch (IOException e) {
            Exception converted = new ExceptionUtils().convertIOException(e);
            assertEquals(ViewerExceptionCode.NETWORK_UNAVAILABLE, ((DistributionException) converted).getErrorCode());
        }
    }

    /**
     * Asserts success and content type, then copies the body into memory so the response can be
     * closed in finally before the caller parses it.
     */
    private InputStream get(String href, String mimeType) throws Exception {
        Response response = _helper.performMetadataHttpRequest(_baseUrl + href, _collection, mimeType).response;
        try {
            assertTrue(href, response.isSuccessful() && _httpUtils.isContentTypeValid(response, mimeType));
            return new ByteArrayInputStream(response.body().bytes());
        } finally {
            response.close();
        }
    }
}
