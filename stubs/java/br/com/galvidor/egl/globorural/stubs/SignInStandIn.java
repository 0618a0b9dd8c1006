// Stand-in for the sign-in service (the implementation of auth.AuthenticationProvider): a non-empty
// user name and password sign in, anything else is refused; it grants no entitlement.
package br.com.galvidor.egl.globorural.stubs;

import br.com.galvidor.egl.globorural.auth.AuthenticationProvider;

import com.google.common.base.Strings;

import java.util.Map;

public class SignInStandIn implements AuthenticationProvider {

    private volatile String _userName = null;

    @Override
    public void authenticate(String username, String password, Map<String, String> extras) {
        if (Strings.isNullOrEmpty(username) || Strings.isNullOrEmpty(password)) {
            throw new IllegalArgumentException("Sign-in refused: user name and password are required");
        }
        _userName = username;
    }

    @Override
    public void logout() {
        _userName = null;
    }

    @Override
    public boolean isSignedIn() {
        return _userName != null;
    }
}
