package br.com.galvidor.egl.globorural.auth;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The reader's sign-in state.
 */
@Singleton
public class AuthenticationModel {
    @Inject
    public AuthenticationModel() {
    }
}
