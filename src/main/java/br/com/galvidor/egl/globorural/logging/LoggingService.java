/*
 * Collects one client error event at a time and writes it as a warning to the local log under the
 * DELIVERY category. createLogBuilder hands out a new builder whose setters return the builder
 * itself for chaining; send() formats whatever fields were set. Fields left unset print as "null".
 */
package br.com.galvidor.egl.globorural.logging;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reports client error events.
 */
@Singleton
public class LoggingService {

    public enum ClientEvent {
        ArticleDownloadError,
        ArticleUpdateError,
        DynamicBannerDownloadError,
        EntitlementUpdateError,
        UpdateError
    }

    public enum ClientEventErrorType {
        unexpectedResponse
    }

    public static class ClientEventPayload {
        public String httpStatusCode;
        public String message;
    }

    /**
     * Collects one event; send() reports it.
     */
    public class LogBuilder {
        private String _entityId;
        private ClientEvent _clientEvent;
        private ClientEventErrorType _clientEventErrorType;
        private ClientEventPayload _payload;
        private String _message;

        public LogBuilder setEntityId(String entityId) {
            _entityId = entityId;
            return this;
        }

        public LogBuilder setClientEvent(ClientEvent clientEvent) {
            _clientEvent = clientEvent;
            return this;
        }

        public LogBuilder setClientEventErrorType(ClientEventErrorType clientEventErrorType) {
            _clientEventErrorType = clientEventErrorType;
            return this;
        }

        public LogBuilder setPayload(ClientEventPayload payload) {
            _payload = payload;
            return this;
        }

        public LogBuilder setMessage(String message) {
            _message = message;
            return this;
        }

        /**
         * Writes the event to the local log; nothing goes over the network.
         */
        public void send() {
            // Message and payload text are joined without a separator: message "timeout" with
            // payload "Bad" and status "500" gives "...: timeoutBad (HTTP 500)".
            DpsLog.w(DpsLogCategory.DELIVERY, "Client event %s (%s) for %s: %s%s", _clientEvent, _clientEventErrorType, _entityId,
                    _message != null ? _message : "",
                    _payload != null ? _payload.message + " (HTTP " + _payload.httpStatusCode + ")" : "");
        }
    }

    @Inject
    public LoggingService() {
    }

    /**
     * Each call gives a fresh builder, so fields never carry over from one event to the next.
     */
    public LogBuilder createLogBuilder() {
        return new LogBuilder();
    }
}
