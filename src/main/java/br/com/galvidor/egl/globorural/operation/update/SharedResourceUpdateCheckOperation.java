/*
 * Decides whether a shared resource should be auto-updated by asking the server whether it changed
 * since the stored last-modified value. The check runs only while shouldTryAutoUpdate is false. A
 * missing last-modified value sets the flag without a request, and a missing latest link leaves it
 * as it is. Otherwise a request carrying If-Modified-Since sets the flag from the response status,
 * and the reference is persisted.
 */
package br.com.galvidor.egl.globorural.operation.update;

import br.com.galvidor.egl.globorural.ViewerExceptionCode;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.entitlement.EntitlementHelper;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class SharedResourceUpdateCheckOperation extends Operation {

    /**
     * Both final fields are set by the constructor; the parent collection is passed with the
     * request to the entitlement helper.
     */
    private final UnversionedReference<SharedResource> _reference;
    private final Collection _parentCollection;

    @Inject SettingsService _settingsService;
    @Inject EntitlementHelper _entitlementHelper;

    public SharedResourceUpdateCheckOperation(
            UnversionedReference<SharedResource> reference, Collection parentCollection) {
        super(true);
        _reference = reference;
        _parentCollection = parentCollection;
    }

    @Override
    public void doWork() throws IOException, DistributionException, SQLException {
        // When shouldTryAutoUpdate is already true, the method returns without reading the
        // resource or making a request.
        if (!_reference.shouldTryAutoUpdate()) {
            SharedResource latest = _reference.getLatest();
            String lastModified = latest.getLastModified();
            if (lastModified == null) {
                //If lastModified is missing out of our database, we'll opt to assume we need an
                //update.
                DpsLog.d(DpsLogCategory.SHARED_RESOURCE,
                        "Shared resource is missing a last modified date. Needs update. %s",
                        _reference.getEntityId());
                _reference.setTryAutoUpdate(true);
                _reference.persist();
            } else {
                // Only reached when a last-modified value exists; a null link means no request is
                // made and nothing is persisted.
                String latestVersionHref = latest.getLatestVersionHref();
                if (latestVersionHref == null) {
                    //Legacy shared resources have no latest link, so no update check is made.
                    DpsLog.v(DpsLogCategory.SHARED_RESOURCE,
                            "Shared resource is a legacy type that is missing a latest link."+
                            " No update necessary. %s", _reference.getEntityId());
                } else {
                    String derivedUrl = _settingsService.createDeliveryUrl(latestVersionHref);

                    Map<String, String> additionalHeaders = new HashMap<String, String>();
                    // The stored last-modified string is sent as it is, with no date parsing or
                    // reformatting.
                    additionalHeaders.put("If-Modified-Since", lastModified);

                    EntitlementHelper.TokenResponse response = _entitlementHelper.performBasicHttpRequest(derivedUrl,latest,_parentCollection, additionalHeaders);

                    try {
                        // The status decides the flag: 200 sets it to true, 304 sets it to false,
                        // and any other code throws a DistributionException before persist. For
                        // example, a 500 reply leaves the reference unpersisted.
                        int status = response.response.code();
                        if (status == 200) {
                            // Modified since lastModified, so an update is available
                            DpsLog.v(DpsLogCategory.SHARED_RESOURCE,
                                    "Old version's modified date is %s. Update is available for %s",
                                    lastModified,
                                    latest.getSelfHref());
                            _reference.setTryAutoUpdate(true);
                        } else if (status == 304) {
                            // Not modified, so no update is needed
                            DpsLog.v(DpsLogCategory.SHARED_RESOURCE,
                                    "Most recent version's modified date is %s. Update is not available for %s",
                                    lastModified,
                                    latest.getSelfHref());
                            _reference.setTryAutoUpdate(false);
                        } else {
                            throw new DistributionException(ViewerExceptionCode.BAD_RESPONSE,
                                    "Invalid response", null, response.requestUrl, status);
                        }
                        _reference.persist();
                    } finally {
                        ResponseBody body = response.response.body();
                        if (body != null) {
                            body.close();
                        }
                    }
                }
            }
        }
    }
}
