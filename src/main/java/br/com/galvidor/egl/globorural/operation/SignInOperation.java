/*
 * Signs in by passing the stored username and password to the injected AuthenticationProvider, as
 * a cancelable operation.
 */
package br.com.galvidor.egl.globorural.operation;

import br.com.galvidor.egl.globorural.auth.AuthenticationProvider;

import javax.inject.Inject;

public class SignInOperation extends Operation<Void> {

    @Inject AuthenticationProvider _authenticationProvider;
    
    private final String _username;
    private final String _password;
    
    protected SignInOperation(String username, String password) {
        super(true);

        _username = username;
        _password = password;
        
        // Set after super(true), so it overrides whatever value the base constructor left there.
        _isCancelable = true;
    }

    @Override
    protected void doWork() throws Throwable {
        _authenticationProvider.authenticate(_username, _password, null);
    }
}
