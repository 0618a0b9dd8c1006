package br.com.galvidor.egl.globorural.utils;

/**
 * A body from the delivery service could not be parsed.
 */
public class EntityDeliveryServiceParserException extends Exception {

    private static final long serialVersionUID = 1L;

    public EntityDeliveryServiceParserException(String message) {
        super(message);
    }

    public EntityDeliveryServiceParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
