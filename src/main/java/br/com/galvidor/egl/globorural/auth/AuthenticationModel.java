package br.com.galvidor.egl.globorural.auth;

import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationState;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The reader's sign-in state. Signing in and out run the sign-in operations; the state changes
 * when one of them completes.
 */
@Singleton
public class AuthenticationModel {

    private final OperationFactory _operationFactory;
    private final SignalFactory.SignalImpl<AuthenticationModel> _signedInChangedSignal;
    private volatile boolean _isSignedIn = false;

    @Inject
    public AuthenticationModel(OperationFactory operationFactory, SignalFactory signalFactory) {
        _operationFactory = operationFactory;
        _signedInChangedSignal = signalFactory.createSignal();
    }

    public boolean isSignedIn() {
        return _isSignedIn;
    }

    /**
     * Dispatched, on the operation's thread, when the signed-in state changed.
     */
    public Signal<AuthenticationModel> getSignedInChangedSignal() {
        return _signedInChangedSignal;
    }

    /**
     * @return the started sign-in; it fails when the sign-in service refuses the credentials
     */
    public Operation<Void> signIn(String username, String password) {
        return start(_operationFactory.createSignInOperation(username, password), true);
    }

    /**
     * @return the started sign-out
     */
    public Operation<Void> signOut() {
        return start(_operationFactory.createSignOutOperation(), false);
    }

    private Operation<Void> start(Operation<Void> operation, final boolean isSignedIn) {
        operation.getRemovedSignal().add(new Signal.Handler<Operation<Void>>() {
            @Override
            public void onDispatch(Operation<Void> done) {
                if (done.getState() == OperationState.COMPLETED && _isSignedIn != isSignedIn) {
                    _isSignedIn = isSignedIn;
                    _signedInChangedSignal.dispatch(AuthenticationModel.this);
                }
            }
        });
        try {
            operation.start();
        } catch (Operation.DoubleStartException e) {
            // a new operation is started once
            throw new IllegalStateException(e);
        }
        return operation;
    }
}
