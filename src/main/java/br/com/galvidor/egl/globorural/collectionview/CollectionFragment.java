package br.com.galvidor.egl.globorural.collectionview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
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

    public CollectionFragment() {
        // Created with new and recreated by the system, so it injects itself.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CollectionView collectionView = _viewFactory.createCollectionFragmentLayout(getActivity());
        // The splash screen shows until the collection's first content is loaded.
        collectionView.addView(_viewFactory.createSplashScreenView(getActivity(), collectionView));
        return collectionView;
    }
}
