/*
 * Refreshes entitlements for one content element, skipping the refresh when the element is already
 * entitled, and logs start and finish under the performance category.
 */
package br.com.galvidor.egl.globorural.operation;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.logging.LoggingService;
import br.com.galvidor.egl.globorural.model.ContentElement;

import javax.inject.Inject;

public class RefreshEntitlementsOperation extends Operation<OperationProgress> {
    @Inject EntitlementService _entitlementService;
    @Inject LoggingService _loggingService;

    private final ContentElement<?> _element;

    public RefreshEntitlementsOperation(ContentElement<?> element) {
        super(true);
        _element = element;
    }

    @Override
    protected void doWork() throws Throwable {
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Entitlements: %s", DpsLog.getName(_element));
        try {
            // Only the element's own product ids are refreshed.
            if (!_element.isEntitled()) {
                _entitlementService.refreshEntitlements(_element.getProductIds());
            }
        } catch (Exception e) {
            // Any exception from the entitlement check or the refresh is reported to
            // LoggingService with the element's id and the EntitlementUpdateError event.
            _loggingService.createLogBuilder()
                           .setEntityId(_element.getId())
                           .setClientEvent(LoggingService.ClientEvent.EntitlementUpdateError)
                           .setMessage("Error updating entitlements").send();
            // The exception is rethrown unchanged after the log entry is sent, so the
            // operation still ends in failure.
            throw e;
        }
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Entitlements Done: %s", DpsLog.getName(_element));
    }


}
