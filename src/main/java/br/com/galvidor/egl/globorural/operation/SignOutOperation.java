/*
 * Calls logout on the AuthenticationProvider field when the operation does its work. That field is
 * null until member injection has filled it.
 */
package br.com.galvidor.egl.globorural.operation;

import br.com.galvidor.egl.globorural.auth.AuthenticationProvider;

import javax.inject.Inject;

/**
 * Logs out through the injected provider.
 */
public class SignOutOperation extends Operation<Void> {

    @Inject AuthenticationProvider _authenticationProvider;
    
    protected SignOutOperation() {
        super(true);
    }

    @Override
    protected void doWork() throws Throwable {
        _authenticationProvider.logout();
    }
}
