/*
 * Fetches an article's product id list from the delivery service and stores it on the article.
 * doWork builds the URL from the article's product-ids href and sends a metadata request through
 * EntitlementHelper for the publication's current state. A successful response with a valid
 * content type is parsed into a descriptor that carries only product ids, and the article is
 * updated from it. Any other response logs an unexpected-response client event and throws an
 * IOException that carries the response body. The services are injected fields, so the operation
 * must be injected before doWork runs.
 */
package br.com.galvidor.egl.globorural.operation.download;

import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.entitlement.EntitlementHelper;
import br.com.galvidor.egl.globorural.logging.LoggingService;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.vo.ArticleDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.VersionedEntityMimeTypes;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParser;
import br.com.galvidor.egl.globorural.utils.HttpUtils;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class RefreshProductIdsOperation extends Operation<OperationProgress> {

    /**
     * These fields are set by member injection after construction, not by the constructor, and
     * doWork uses each of them.
     */
    @Inject HttpUtils _httpUtils;
    @Inject SettingsService _settingsService;
    @Inject LoggingService _loggingService;
    @Inject EntityDeliveryServiceParser _entityParser;
    @Inject EntitlementHelper _entitlementHelper;

    private final Article _article;

    public RefreshProductIdsOperation(Article article) {
        super(true);
        _article = article;
    }

    @Override
    protected void doWork() throws Throwable {
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh ProductIds: %s", _article.getName() != null ? _article.getName() : _article.getId());
        // The href is relative; the settings service turns it into a full delivery URL.
        String url = _settingsService.createDeliveryUrl(_article.getProductIdsHref());

        EntitlementHelper.TokenResponse tokenResponse = _entitlementHelper.performMetadataHttpRequest(url, _article.getPublication().getCurrent(), VersionedEntityMimeTypes.PRODUCT_IDS);
        // The body is taken before the status check so the finally block can close it on both the
        // success and the error path.
        ResponseBody body = tokenResponse.response.body();
        try {
            // A wrong content type is rejected even with a successful status, so a response of
            // some other type is never parsed as product ids.
            if (!tokenResponse.response.isSuccessful() || !_httpUtils.isContentTypeValid(tokenResponse.response, VersionedEntityMimeTypes.PRODUCT_IDS)) {
                DpsLog.e(DpsLogCategory.DELIVERY, "Invalid product ids response" + tokenResponse.response.code());
                LoggingService.ClientEventPayload clientEventPayload = new LoggingService.ClientEventPayload();
                clientEventPayload.httpStatusCode = Integer.toString(tokenResponse.response.code());
                clientEventPayload.message = "Invalid product ids response";
                _loggingService.createLogBuilder()
                        .setEntityId(_article.getId())
                        .setClientEvent(LoggingService.ClientEvent.ArticleUpdateError)
                        .setClientEventErrorType(LoggingService.ClientEventErrorType.unexpectedResponse)
                        .setPayload(clientEventPayload)
                        .send();
                // The body text becomes the exception message, and reading it happens before the
                // finally block closes the body.
                throw new IOException(body.string());
            }
            ArticleDescriptor articleDescriptor = new ArticleDescriptor();
            articleDescriptor.productIds = _entityParser.parseProductIds(body.byteStream());
            // The new descriptor has only productIds set, so this update carries just the product
            // ids to the article.
            _article.updateWith(_key, this, articleDescriptor, false);
        } finally {
            // body can be null, so it is checked before close; closing releases the HTTP response
            // whether parsing succeeded or threw.
            if (body != null) {
                body.close();
            }
        }
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh ProductIds Done: %s", _article.getName() != null ? _article.getName() : _article.getId());
    }
}
