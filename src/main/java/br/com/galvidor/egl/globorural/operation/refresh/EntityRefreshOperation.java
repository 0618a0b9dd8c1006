/*
 * Fetches an entity's latest metadata from the delivery service and applies it to the local model.
 * doWork builds the delivery URL from the entity's self link, or from a collection's
 * latest-version link, and makes an entitled request with the entity's versioned MIME type. It
 * parses a successful, correctly typed response into a descriptor and stamps the edge-auth token
 * data on it. It then runs the processDependencies hook that subclasses override, and either
 * updates the existing entity or creates a new one that the unversioned reference points to. Bad
 * responses are logged and thrown as a DistributionException.
 */
package br.com.galvidor.egl.globorural.operation.refresh;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.ViewerExceptionCode;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.entitlement.EntitlementHelper;
import br.com.galvidor.egl.globorural.logging.LoggingService;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.model.Publication;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.model.vo.DynamicContentDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.VersionedEntityMimeTypes;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParser;
import br.com.galvidor.egl.globorural.utils.HttpUtils;
import br.com.galvidor.egl.globorural.utils.PerformanceLogger;

import javax.inject.Inject;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class EntityRefreshOperation extends Operation<OperationProgress> {
    /**
     * Injected fields are package-private so that the generated Dagger adapter in this package can
     * assign them directly.
     */
    @Inject
    EntitlementHelper _entitlementHelper;

    @Inject
    EntityFactory _entityFactory;

    @Inject
    EntityDeliveryServiceParser _entityParser;

    @Inject
    HttpUtils _httpUtils;

    @Inject
    LoggingService _loggingService;

    @Inject
    SettingsService _settingsService;

    @Inject
    VersionedEntityMimeTypes _versionedMimeTypes;

    /**
     * The entity under refresh; it decides the request URL and the MIME type, and whether the
     * response updates it in place.
     */
    private final Entity _entity;

    public EntityRefreshOperation(Entity entity) {
        super(true);

        _entity = entity;
    }

    @Override
    protected void doWork() throws Throwable {
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Started: %s", DpsLog.getName(_entity));
        DpsLog.i(DpsLogCategory.CONTENT_UPDATE, "Refresh Started: %s", DpsLog.getName(_entity));

        // The start label is built from the entity's entity ID and ID, and the matching end call
        // after the request builds the same label, so the two timestamps pair up.
        if(MainApplication.isPerformance()) {
            if(_entity instanceof Publication) {
                PerformanceLogger.startTimeStamp("PUBLICATION", "Publication Request" + PerformanceLogger.ENTITY_ID + _entity.getEntityId() + _entity.getId());
            }
            else {
                PerformanceLogger.startTimeStamp("ENTITY_REQUEST", "Entity Request" + PerformanceLogger.ENTITY_ID + _entity.getEntityId() + _entity.getId());
            }
        }

        String relativeUrl = _entity.getSelfHref();
        String latestVersionHref = _entity.getLatestVersionHref();
        // Only collections follow the latest-version link, and only when one is set; every other
        // entity requests its self link.
        if (_entity instanceof Collection && latestVersionHref != null) {
            relativeUrl = latestVersionHref;
        }

        // Taken before the HTTP call so that the edge-auth expiry conversion later measures from
        // the moment the request went out.
        long requestTimestamp = System.currentTimeMillis();
        String deliveryServiceUrl = _settingsService.createDeliveryUrl(relativeUrl);
        String mimeType = _versionedMimeTypes.getMimeType(_entity);
        EntitlementHelper.TokenResponse tokenResponse = _entitlementHelper.performMetadataHttpRequest(deliveryServiceUrl, _entity, mimeType);

        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Response: %s", DpsLog.getName(_entity));
        DpsLog.i(DpsLogCategory.CONTENT_UPDATE, "Refresh Response: %s", DpsLog.getName(_entity));

        if(MainApplication.isPerformance()) {
            if(_entity instanceof Publication) {
                PerformanceLogger.endTimeStamp("PUBLICATION", "Publication Request" + PerformanceLogger.ENTITY_ID + _entity.getEntityId() + _entity.getId());
            }
            else {
                PerformanceLogger.endTimeStamp("ENTITY_REQUEST", "Entity Request" + PerformanceLogger.ENTITY_ID + _entity.getEntityId() + _entity.getId());
            }
        }

        // The body is read once here so that the finally block can close it on every path,
        // including when an exception is thrown.
        ResponseBody responseBody = tokenResponse.response.body();

        try {
            // Both a success status and a content type matching the requested MIME type are
            // required; any other response becomes a DistributionException.
            if (tokenResponse.response.isSuccessful() &&
                    _httpUtils.isContentTypeValid(tokenResponse.response, mimeType)) {
                EntityDescriptor newDesc = _entity.jsonToDescriptor(responseBody.byteStream());
                DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Done Parsing: %s", DpsLog.getName(_entity));
                DpsLog.i(DpsLogCategory.CONTENT_UPDATE, "Refresh Parsed: %s", DpsLog.getName(_entity));

                // If parsing yields no descriptor, nothing is updated or persisted, and the
                // refresh still ends normally with its done log.
                if (newDesc != null) {
                    newDesc.edgeAuthToken = tokenResponse.response.header("x-dps-edgeauth-token");
                    newDesc.edgeAuthTokenExpiration = Long.valueOf(tokenResponse.response.header("x-dps-edgeauth-expires-at"));
                    newDesc.edgeAuthTokenScope = tokenResponse.response.header("x-dps-edgeauth-scope");
                    // The parser receives the descriptor holding the raw expiry, the request time
                    // taken before the call, and the response Date header in milliseconds.
                    _entityParser.convertEdgeAuthTokenExpirationToTimestampAndDuration(
                            newDesc,
                            requestTimestamp,
                            _httpUtils.getMillisecondsFromDateHeader(tokenResponse.response));

                    // The subclass hook runs before this entity is updated or replaced, so an
                    // exception thrown there stops the update. A subclass can also adjust the
                    // descriptor first, as the search refresh does.
                    processDependencies(newDesc);

                    // If the entity under refresh is the same or a search collection, update the existing entity. Otherwise, create a new entity.
                    if (_entity.isSame(newDesc) || (_entity instanceof Collection && ((Collection) _entity).isSearch())) {
                        _entity.updateWith(_key, this, newDesc, false);
                        _entity.persist();
                    } else if (newDesc instanceof DynamicContentDescriptor) {
                        // A dynamic content descriptor that does not match the entity is treated
                        // as a bad response rather than being turned into a new entity.
                        throw createDistributionException(tokenResponse.requestUrl, tokenResponse.response);
                    } else {
                        Entity newEntity = _entityFactory.getOrCreateEntity(newDesc);
                        newEntity.persist();
                        // The old entity's entity ID is the key that links the old entity and its
                        // replacement through the unversioned reference.
                        UnversionedReference<Entity> ref = UnversionedReference.getDao().queryForId(_entity.getEntityId());

                        // A reference is created only when none exists and the new entity is
                        // unversioned. A versioned new entity with no existing reference leaves no
                        // reference updated.
                        if(ref == null && !newEntity.isVersioned()) {
                            ref = _entityFactory.getOrCreateUnversionedReference(_entity.getEntityId(), _entity);
                        }

                        if(ref != null) {
                            ref.setLatest(newEntity);
                            ref.persist();
                        }
                    }
                }
            } else {
                throw createDistributionException(tokenResponse.requestUrl, tokenResponse.response);
            }
        } finally {
            if (responseBody != null) {
                responseBody.close();
            }
        }

        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Done: %s", DpsLog.getName(_entity));
        DpsLog.i(DpsLogCategory.CONTENT_UPDATE, "Refresh Done: %s", DpsLog.getName(_entity));
    }

    /**
     * Sends an UpdateError client event of type unexpectedResponse, carrying the status code as a
     * string and the message. It then returns the exception for the caller to throw. For example,
     * a 404 response gives a payload status of "404" and a BAD_RESPONSE exception with code 404.
     */
    private DistributionException createDistributionException(String requestUrl,
                                                              Response response) {
        String message = "Invalid EDS response: " + response.toString();
        LoggingService.ClientEventPayload clientEventPayload = new LoggingService.ClientEventPayload();
        clientEventPayload.httpStatusCode = Integer.toString(response.code());
        clientEventPayload.message = message;

        _loggingService.createLogBuilder()
                .setEntityId(_entity.getId())
                .setClientEvent(LoggingService.ClientEvent.UpdateError)
                .setClientEventErrorType(LoggingService.ClientEventErrorType.unexpectedResponse)
                .setPayload(clientEventPayload)
                .send();

        return new DistributionException(ViewerExceptionCode.BAD_RESPONSE,
                        message,
                        null,    // no original exception
                        requestUrl,
                        response.code());
    }

    /**
     * Worker threads are described by the refreshed entity's string form.
     */
    @Override
    public String getThreadDescription() {
        return _entity.toString();
    }

    /**
     * Hook that receives the parsed descriptor before the entity is updated; it is empty here, so
     * a plain entity has no dependency work.
     */
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable {}
}
