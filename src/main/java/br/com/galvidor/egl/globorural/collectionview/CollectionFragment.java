package br.com.galvidor.egl.globorural.collectionview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.collectionview.controller.CollectionScrollPositionManager;
import br.com.galvidor.egl.globorural.collectionview.controller.CollectionViewController;
import br.com.galvidor.egl.globorural.collectionview.controller.CollectionViewUtils;
import br.com.galvidor.egl.globorural.collectionview.controller.ViewControllerFactory;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinManager;
import br.com.galvidor.egl.globorural.collectionview.view.CollectionView;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;
import br.com.galvidor.egl.globorural.utils.factories.ViewFactory;

import javax.inject.Inject;

/**
 * Shows one collection in the collection view.
 */
public class CollectionFragment extends Fragment {

    @Inject ViewControllerFactory _controllerFactory;
    @Inject CollectionViewUtils _collectionViewUtils;
    @Inject SignalFactory _signalFactory;
    @Inject ChromeCustomization _chromeCustomization;
    @Inject DeviceUtils _deviceUtils;
    @Inject BackgroundExecutor _executor;
    @Inject ThreadUtils _threadUtils;
    @Inject ViewFactory _viewFactory;
    @Inject PinManager _pinManager;

    private CollectionViewController _collectionViewController = null;

    public CollectionFragment() {
        // Created with new and recreated by the system, so it injects itself.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CollectionActivity activity = (CollectionActivity) getActivity();
        CollectionView collectionView = _viewFactory.createCollectionFragmentLayout(activity);
        // The splash screen shows until the collection's first content is loaded.
        collectionView.addView(_viewFactory.createSplashScreenView(activity, collectionView));
        _collectionViewController = _controllerFactory.createCollectionViewController(activity,
                activity.getHudViewController(), this, collectionView, null);
        // A recreated fragment shows the collection as stored, where the reader left it.
        _collectionViewController.load(savedInstanceState == null);
        return collectionView;
    }

    @Override
    public void onResume() {
        super.onResume();
        _collectionViewController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        _collectionViewController.onPause();
    }

    @Override
    public void onDestroyView() {
        _collectionViewController.onDestroy();
        // Recreated for a rotation, the next collection view keeps the elements' scroll positions.
        if (getActivity().isChangingConfigurations()) {
            CollectionScrollPositionManager.IS_ROTATING = true;
        }
        super.onDestroyView();
    }

    public CollectionViewController getCollectionViewController() {
        return _collectionViewController;
    }

    /**
     * @return false when the collection view had nothing to go back to.
     */
    public boolean onBackPressed() {
        return _collectionViewController != null && _collectionViewController.onBackPressed();
    }
}
