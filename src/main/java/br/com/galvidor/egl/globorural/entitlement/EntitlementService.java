package br.com.galvidor.egl.globorural.entitlement;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.ViewerExceptionCode;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.purchasing.Receipt;
import br.com.galvidor.egl.globorural.stubs.EntitlementServerStandIn;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The reader's entitlements, as the entitlement server grants them.
 */
@Singleton
public class EntitlementService {

    @Inject
    static SettingsService _settingsService;

    /**
     * The entitlement server is the stand-in of stubs/: it grants nothing.
     */
    private final EntitlementServerStandIn _server = new EntitlementServerStandIn();

    /**
     * The entitlement server's answers by product id (true: entitled), kept until cleared.
     */
    private final Map<String, Boolean> _entitlements = new ConcurrentHashMap<String, Boolean>();

    @Inject
    public EntitlementService() {
    }

    /**
     * Validates a store receipt with the entitlement server.
     */
    public void addReceipt(Receipt receipt) throws EntitlementException, IOException {
        if (!_server.addReceipt(receipt)) {
            throw new EntitlementException(ViewerExceptionCode.INVALID_PURCHASE,
                    "Receipt for " + receipt.productId + " refused");
        }
    }

    /**
     * Forgets the product ids the server did not entitle, so that they are asked for again.
     */
    public void clearNonEntitlements() {
        _entitlements.values().removeAll(Collections.singleton(Boolean.FALSE));
    }

    /**
     * Asks the entitlement server which of the products the reader is entitled to.
     */
    public void refreshEntitlements(Collection<String> productIds) {
        Collection<String> entitled = _server.getEntitlements(productIds);
        for (String productId : productIds) {
            _entitlements.put(productId, entitled.contains(productId));
        }
    }

    /**
     * True when the reader is entitled to one of the products.
     */
    public boolean isEntitled(Collection<String> productIds) {
        for (String productId : productIds) {
            if (Boolean.TRUE.equals(_entitlements.get(productId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the entitlement server which of the element's products are on offer to the reader.
     */
    public void refreshOffers(ContentElement<?> element) {
        _server.getOffers(element.getProductIds());
    }

    /**
     * Asks the entitlement server again for what the reader is entitled to in the project, e.g.
     * after a sign-in.
     */
    public void refreshProjectInfo() throws IOException {
        List<String> productIds = _server.getEntitlements(_settingsService.getProjectId());
        for (String productId : productIds) {
            _entitlements.put(productId, true);
        }
        DpsLog.i(DpsLogCategory.ENTITLEMENT, "Project %s refreshed: %d entitlements", _settingsService.getProjectId(), productIds.size());
    }

    public String getBundleId() {
        return MainApplication.getAppContext().getPackageName();
    }

    /**
     * The web sign-in URL template of the settings, e.g. "https://host/signin{?uuid,redirectUrl}".
     */
    public String getWebAuthenticationBaseURL() {
        return _settingsService.getString("WebAuthenticationUrl");
    }

    /**
     * Which of the restricted content is visible to the reader.
     */
    public ContentVisibilityResponse getContentVisibility(Map<String, ?> restrictedCollectionMap) throws IOException {
        return _server.getContentVisibility(restrictedCollectionMap);
    }
}
