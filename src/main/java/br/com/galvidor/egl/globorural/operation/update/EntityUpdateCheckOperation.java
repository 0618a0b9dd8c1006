/*
 * Asks the delivery service for the latest descriptor of the entity that an UnversionedReference
 * points to, and updates local state from the answer. getLatestVersion builds the URL and performs
 * the metadata request through the entitlement helper. It then checks the status and content type,
 * parses the body and adds the edge auth token data from the response headers. doWork then either
 * refreshes the token on the current entity, or creates, persists and publishes a new latest
 * entity, and at the end marks the reference updated and persists it. Subclasses hook in through
 * processDependencies, which runs only before an entity unknown to the factory is created.
 */
package br.com.galvidor.egl.globorural.operation.update;

import br.com.galvidor.egl.globorural.ViewerExceptionCode;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.entitlement.EdgeAuthToken;
import br.com.galvidor.egl.globorural.entitlement.EntitlementHelper;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.model.enums.EntityType;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.VersionedEntityMimeTypes;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParser;
import br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParserException;
import br.com.galvidor.egl.globorural.utils.HttpUtils;

import com.google.common.base.Strings;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Base class for the Entity update check operations. Retrieves the latest Entity descriptor and persists a new
 * version when one exists.
 */
public class EntityUpdateCheckOperation<T extends Entity> extends Operation<OperationProgress> {

    /**
     * The injected fields have package access, which lets the injection adapter in this package
     * assign them; they stay null until it does.
     */
    @Inject EntitlementHelper _entitlementHelper;

    @Inject HttpUtils _httpUtils;

    @Inject SettingsService _settingsService;

    @Inject EntityFactory _entityFactory;

    @Inject VersionedEntityMimeTypes _versionedMimeTypes;

    @Inject EntityDeliveryServiceParser _entityParser;

    private UnversionedReference<T> _reference;

    public EntityUpdateCheckOperation(UnversionedReference<T> reference) {
        super(true);
        _reference = reference;
        DpsLog.i(DpsLogCategory.CONTENT_UPDATE, "Update Initialized: %s",
                DpsLog.getName(_reference.getCurrent()));
    }

    /**
     * Retrieves the descriptor from EDS and, if a new version of the entity exists, persists it locally.
     */
    @Override
    protected void doWork() throws Throwable {
        T current = _reference.getCurrent();
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Update Requested: %s", DpsLog.getName(current));
        DpsLog.i(DpsLogCategory.CONTENT_UPDATE, "Update Requested: %s", DpsLog.getName(current));
        EntityDescriptor desc = getLatestVersion();
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Update Response: %s", DpsLog.getName(current));
        DpsLog.i(DpsLogCategory.CONTENT_UPDATE, "Update Response: %s", DpsLog.getName(current));
        if (desc != null) {

            // isSame means the response describes the current version, so only the token data
            // changes in this branch.
            if (current.isSame(desc)) {
                // Need to update the edge auth token info
                current.setEdgeAuthToken(new EdgeAuthToken(
                        desc.edgeAuthToken, desc.edgeAuthTokenTimestamp, desc.edgeAuthTokenDuration,
                        desc.edgeAuthTokenScope));
                // Persist the edge auth token info
                current.backgroundPersist();
            } else {
                // A similar but not identical descriptor changes nothing here; only a descriptor
                // that is neither the same nor similar produces a new entity.
                if (!current.isSimilar(desc)) {
                    // Dependencies are processed only when the factory holds no entity for this
                    // descriptor yet, so a version it already knows skips that step.
                    if (!_entityFactory.hasEntity(desc)) {
                        processDependencies(desc);
                    }
                    T entity = (T)_entityFactory.getOrCreateEntity(desc);
                    // Persist immediately, before it becomes the latest version.
                    entity.persist();
                    // Sets the new version as the latest one
                    _reference.setLatest(entity);
                }
            }
        }
        // Reached whether or not a new version was found, including when getLatestVersion returned
        // null; an exception from any step above skips this, and the reference is then not marked
        // completed.
        _reference.setUpdateCompleted();
        _reference.persist();
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Update Done: %s", DpsLog.getName(current));
        DpsLog.i(DpsLogCategory.CONTENT_UPDATE, "Update Done: %s", DpsLog.getName(current));
    }

	protected EntityDescriptor getLatestVersion() throws IOException, EntityDeliveryServiceParserException, DistributionException {
		String latestVersionHref = _reference.getCurrent().getLatestVersionHref();
		// With no stored latest link, the href is built from the entity's type, its name and the
		// configured segment name.
		if (Strings.isNullOrEmpty(latestVersionHref)) {
			latestVersionHref = _httpUtils.createGetEntityHref(
					EntityType.parse(_reference.getCurrent()), _reference.getCurrent().getName(),
					_settingsService.getSegmentName());
		}
		// Captured before the request is made, and later passed with the milliseconds from the
		// response's Date header to the parser that converts the token expiry into a timestamp and
		// a duration.
		long requestTimestampMillis = System.currentTimeMillis();
		String url = _settingsService.createDeliveryUrl(latestVersionHref);
		String mimeType = _versionedMimeTypes.getMimeType(_reference.getCurrent());
		EntitlementHelper.TokenResponse tokenResponse =
			_entitlementHelper.performMetadataHttpRequest(
				url, _reference.getCurrent(), mimeType);
		EntityDescriptor desc;
		ResponseBody body = tokenResponse.response.body();
		try {
			// A non-2xx status, or a content type that does not match the requested versioned MIME
			// type, becomes a DistributionException carrying the request URL and status code; the
			// finally block still closes the body.
			if (!tokenResponse.response.isSuccessful() ||
					!_httpUtils.isContentTypeValid(tokenResponse.response, mimeType)) {
				throw new DistributionException(ViewerExceptionCode.BAD_RESPONSE,
						"Invalid EDS response", null, tokenResponse.requestUrl,
						tokenResponse.response.code());
			}
			desc = _reference.getCurrent().jsonToDescriptor(body.byteStream());
			desc.edgeAuthToken = tokenResponse.response.header("x-dps-edgeauth-token");
			// Long.valueOf throws NumberFormatException if the expiry header is absent or not
			// numeric, and that exception leaves the method after the body is closed.
			desc.edgeAuthTokenExpiration = Long.valueOf(
					tokenResponse.response.header("x-dps-edgeauth-expires-at"));
			desc.edgeAuthTokenScope = tokenResponse.response.header(
					"x-dps-edgeauth-scope");
			_entityParser.convertEdgeAuthTokenExpirationToTimestampAndDuration(desc,
					requestTimestampMillis, _httpUtils.getMillisecondsFromDateHeader(
					tokenResponse.response));
		} finally {
			if (body != null) {
				body.close();
			}
		}
		return desc;
	}

	/**
	 * Empty by default. Subclasses override it to prepare what a new version needs, and any
	 * exception it throws ends doWork before the new entity is created or set as latest.
	 */
	protected void processDependencies(EntityDescriptor newDesc) throws Throwable {}

	@Override
    public String getThreadDescription() {
        return _reference.toString();
    }

}
