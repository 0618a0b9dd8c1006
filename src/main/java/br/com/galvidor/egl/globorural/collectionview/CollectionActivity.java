package br.com.galvidor.egl.globorural.collectionview;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.analytics.AnalyticsTracker;
import br.com.galvidor.egl.globorural.collectionview.controller.HudViewController;
import br.com.galvidor.egl.globorural.collectionview.controller.ViewControllerFactory;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.DpsActivity;
import br.com.galvidor.egl.globorural.utils.factories.ViewFactory;

import javax.inject.Inject;

/**
 * The launcher activity: the collection drawer layout with the HUD and the collection fragment.
 */
public class CollectionActivity extends DpsActivity {

    private static final String COLLECTION_FRAGMENT_TAG = "CollectionFragment";

    @Inject ViewFactory _viewFactory;
    @Inject ViewControllerFactory _controllerFactory;
    @Inject DeviceUtils _deviceUtils;
    @Inject AnalyticsTracker _analyticsTracker;

    private HudViewController _hudViewController = null;
    private CollectionFragment _collectionFragment = null;

    public CollectionActivity() {
        // Created by the system, so it injects itself.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _deviceUtils.setOrientation(this);

        setContentView(_viewFactory.createCollectionDrawerLayout(this));
        _hudViewController = _controllerFactory.createHudViewController(this);
        // After a recreation the fragment the system restored is found under the tag saved below.
        _collectionFragment = _viewFactory.createCollectionFragment(this, savedInstanceState, COLLECTION_FRAGMENT_TAG);
    }

    /**
     * Asks for the reader's consent to usage tracking while no answer is stored; the prompt is
     * built on the activity in the foreground, so only once resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (_analyticsTracker.isOptInDialogRequired()) {
            _analyticsTracker.showEnableUsageTrackerPrompt(this);
        }
    }

    @Override
    protected void onDestroy() {
        _analyticsTracker.dismissEnableUsageTrackerPrompt();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, COLLECTION_FRAGMENT_TAG, _collectionFragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        _hudViewController.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return _hudViewController.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!_collectionFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public HudViewController getHudViewController() {
        return _hudViewController;
    }

    public CollectionFragment getCollectionFragment() {
        return _collectionFragment;
    }
}
