package br.com.galvidor.egl.globorural.entitlement;

import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.purchasing.Receipt;
import br.com.galvidor.egl.globorural.stubs.EntitlementServerStandIn;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
    private final Set<String> _entitledProductIds = new HashSet<>();

    @Inject
    public EntitlementService() {
    }

    /**
     * Validates a store receipt with the entitlement server.
     */
    public void addReceipt(Receipt receipt) throws EntitlementException, IOException {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void clearNonEntitlements() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Asks the entitlement server which of the products the reader is entitled to.
     */
    public void refreshEntitlements(Collection<String> productIds) {
        Collection<String> entitled = _server.getEntitlements(productIds);
        synchronized (_entitledProductIds) {
            _entitledProductIds.removeAll(productIds);
            _entitledProductIds.addAll(entitled);
        }
    }

    /**
     * True when the reader is entitled to one of the products.
     */
    public boolean isEntitled(Collection<String> productIds) {
        synchronized (_entitledProductIds) {
            return !Collections.disjoint(_entitledProductIds, productIds);
        }
    }

    public void refreshOffers(ContentElement<?> element) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void refreshProjectInfo() throws IOException {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getBundleId() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getWebAuthenticationBaseURL() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Which of the restricted content is visible to the reader.
     */
    public ContentVisibilityResponse getContentVisibility(Map<String, ?> restrictedCollectionMap) throws IOException {
        return _server.getContentVisibility(restrictedCollectionMap);
    }
}
