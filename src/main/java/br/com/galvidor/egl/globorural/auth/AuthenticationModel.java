package br.com.galvidor.egl.globorural.auth;

import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationState;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The reader's sign-in state, the sign-in service's. Signing in and out run the sign-in
 * operations; the state changes when one of them completes.
 */
@Singleton
public class AuthenticationModel {

    private final OperationFactory _operationFactory;
    private final AuthenticationProvider _authenticationProvider;
    private final SignalFactory.SignalImpl<AuthenticationModel> _signedInChangedSignal;

    @Inject
    public AuthenticationModel(OperationFactory operationFactory, AuthenticationProvider authenticationProvider,
                               SignalFactory signalFactory) {
        _operationFactory = operationFactory;
        _authenticationProvider = authenticationProvider;
        _signedInChangedSignal = signalFactory.createSignal();
    }

    public boolean isSignedIn() {
        return _authenticationProvider.isSignedIn();
    }

    /**
     * Dispatched, on the operation's thread, when a sign-in or sign-out operation completed,
     * however it was started.
     */
    public Signal<AuthenticationModel> getSignedInChangedSignal() {
        return _signedInChangedSignal;
    }

    /**
     * @return the started sign-in; it fails when the sign-in service refuses the credentials
     */
    public Operation<Void> signIn(String username, String password) {
        Operation<Void> operation = _operationFactory.createSignInOperation(username, password);
        operation.resume();
        return operation;
    }

    /**
     * @return the started sign-out
     */
    public Operation<Void> signOut() {
        Operation<Void> operation = _operationFactory.createSignOutOperation();
        operation.resume();
        return operation;
    }

    /**
     * Has the signal dispatched when the sign-in or sign-out operation completes; OperationFactory
     * calls it for each one it creates.
     */
    public void watch(Operation<Void> operation) {
        operation.getRemovedSignal().add(new Signal.Handler<Operation<Void>>() {
            @Override
            public void onDispatch(Operation<Void> done) {
                if (done.getState() == OperationState.COMPLETED) {
                    _signedInChangedSignal.dispatch(AuthenticationModel.this);
                }
            }
        });
    }
}
