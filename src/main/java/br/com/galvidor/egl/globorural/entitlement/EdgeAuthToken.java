package br.com.galvidor.egl.globorural.entitlement;

/**
 * A content-delivery token, valid from its timestamp for its duration (device clock, ms).
 */
public class EdgeAuthToken {
    public final String token;
    public final long timestamp;
    public final long duration;
    public final String scope;

    public EdgeAuthToken(String token, long timestamp, long duration, String scope) {
        this.token = token;
        this.timestamp = timestamp;
        this.duration = duration;
        this.scope = scope;
    }
}
