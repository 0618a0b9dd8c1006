package br.com.galvidor.egl.globorural.logging;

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

        public void send() {
            throw new UnsupportedOperationException("not joined yet");
        }
    }

    @Inject
    public LoggingService() {
    }

    public LogBuilder createLogBuilder() {
        return new LogBuilder();
    }
}
