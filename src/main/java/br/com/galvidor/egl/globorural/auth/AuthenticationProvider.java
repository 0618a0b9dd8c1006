package br.com.galvidor.egl.globorural.auth;

import java.util.Map;

/**
 * Signs the reader in and out with the sign-in service. Provided by ApplicationModule.
 */
public interface AuthenticationProvider {

    void authenticate(String username, String password, Map<String, String> extras);

    void logout();

    boolean isSignedIn();
}
