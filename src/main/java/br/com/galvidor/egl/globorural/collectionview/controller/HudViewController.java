package br.com.galvidor.egl.globorural.collectionview.controller;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import br.com.galvidor.egl.globorural.R;

import br.com.galvidor.egl.globorural.analytics.SearchEvents;
import br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics;
import br.com.galvidor.egl.globorural.auth.AuthenticationModel;
import br.com.galvidor.egl.globorural.auth.WebViewAuthenticationFragment;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.collectionview.CollectionActivity;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinView;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.library.settings.SettingsActivity;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.FontUtils;
import br.com.galvidor.egl.globorural.utils.NetworkUtils;
import br.com.galvidor.egl.globorural.utils.PreferencesService;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;
import br.com.galvidor.egl.globorural.utils.factories.ViewFactory;

/**
 * Controls the heads-up display of the collection activity: its navigation bar, menus and search.
 */
public class HudViewController {

    private final CollectionActivity _activity;
    private final AuthenticationModel _authenticationModel;
    private final ViewFactory _viewFactory;
    private final SearchEvents _searchEvents;
    private PinView _pinView = null;

    public HudViewController(CollectionActivity activity, ThreadUtils threadUtils, ReferralMetrics referralMetrics,
                             BackgroundExecutor executor, NetworkUtils networkUtils,
                             EntitlementService entitlementService, AuthenticationModel authenticationModel,
                             ViewFactory viewFactory, PreferencesService preferencesService, DeviceUtils deviceUtils,
                             SearchEvents searchEvents, FontUtils fontUtils, ChromeCustomization chromeCustomization) {
        _activity = activity;
        _authenticationModel = authenticationModel;
        _viewFactory = viewFactory;
        _searchEvents = searchEvents;
        _authenticationModel.getSignedInChangedSignal().add(_signedInChangedHandler);
    }

    /**
     * Shows the title of the collection on screen in the navigation bar.
     */
    public void setTitle(String title) {
        _activity.getSupportActionBar().setTitle(title);
    }

    /**
     * Shows the pin button of the collection the element shows at the end of the navigation bar.
     */
    public void showPinView(CollectionElement collectionElement) {
        if (_pinView == null) {
            _pinView = _viewFactory.createPinView(_activity, null);
            _activity.getSupportActionBar().setCustomView(_pinView, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
            _activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
        _pinView.setCollection(collectionElement);
    }

    /**
     * Shows the sign-in state once it changed; dropped when the activity is gone.
     */
    private final Signal.Handler<AuthenticationModel> _signedInChangedHandler = new Signal.Handler<AuthenticationModel>() {
        @Override
        public void onDispatch(AuthenticationModel model) {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (_activity.isDestroyed()) {
                        _authenticationModel.getSignedInChangedSignal().remove(_signedInChangedHandler);
                    } else {
                        resetState();
                    }
                }
            });
        }
    };

    /**
     * Adds the HUD's menu items to the activity's options menu.
     */
    public void onCreateOptionsMenu(Menu menu) {
        _activity.getMenuInflater().inflate(R.menu.hud, menu);
        // sign in while signed out, sign out while signed in
        boolean isSignedIn = _authenticationModel.isSignedIn();
        menu.findItem(R.id.menu_sign_in).setVisible(!isSignedIn);
        menu.findItem(R.id.menu_sign_out).setVisible(isSignedIn);
        // a submitted term is searched; the results show over the collection view
        final MenuItem searchItem = menu.findItem(R.id.menu_search);
        ((SearchView) searchItem.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchItem.collapseActionView();
                _searchEvents.setSearchTerm(query);
                _activity.getCollectionFragment().getCollectionViewController().search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    /**
     * @return whether the item was one of the HUD's and was handled
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            _activity.startActivity(new Intent(_activity, SettingsActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_sign_in) {
            WebViewAuthenticationFragment.showAuthenticationDialog(_activity);
            return true;
        } else if (item.getItemId() == R.id.menu_sign_out) {
            _authenticationModel.signOut();
            return true;
        }
        return false;
    }

    /**
     * Brings the HUD back to its normal state, e.g. after the sign-in dialog closed.
     */
    public void resetState() {
        // the menu is built again from the sign-in state
        _activity.invalidateOptionsMenu();
    }
}
