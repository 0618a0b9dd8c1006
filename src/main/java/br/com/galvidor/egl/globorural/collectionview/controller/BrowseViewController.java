package br.com.galvidor.egl.globorural.collectionview.controller;

import br.com.galvidor.egl.globorural.analytics.ArticleEvents;
import br.com.galvidor.egl.globorural.analytics.BannerEvents;
import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.analytics.SearchEvents;
import br.com.galvidor.egl.globorural.auth.AuthenticationModel;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinManager;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.NetworkUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;
import br.com.galvidor.egl.globorural.utils.factories.ViewFactory;

/**
 * Controls the browse page (the cards) of a collection element.
 */
public class BrowseViewController extends AbstractEntityViewController {

    private final boolean _preventNewDownloads;
    private final ThreadUtils _threadUtils;
    private final BackgroundExecutor _executor;
    private final SettingsService _settingsService;
    private final DeviceUtils _deviceUtils;
    private final ViewFactory _viewFactory;
    private final NetworkUtils _networkUtils;
    private final CollectionEvents _collectionEvents;
    private final ArticleEvents _articleEvents;
    private final BannerEvents _bannerEvents;
    private final SignalFactory _signalFactory;
    private final PurgeManager _purgeManager;
    private final AuthenticationModel _authenticationModel;
    private final SearchEvents _searchEvents;
    private final PinManager _pinManager;
    private final ChromeCustomization _chromeCustomization;

    public BrowseViewController(CollectionContext collectionContext, CollectionElement collectionElement,
                                int distanceFromFocusElement, int viewableElementIndex, boolean preventNewDownloads,
                                ThreadUtils threadUtils, BackgroundExecutor executor, SettingsService settingsService,
                                DeviceUtils deviceUtils, ViewFactory viewFactory, NetworkUtils networkUtils,
                                CollectionEvents collectionEvents, ArticleEvents articleEvents, BannerEvents bannerEvents,
                                SignalFactory signalFactory, PurgeManager purgeManager,
                                AuthenticationModel authenticationModel, SearchEvents searchEvents,
                                PinManager pinManager, ChromeCustomization chromeCustomization) {
        super(collectionContext, collectionElement, distanceFromFocusElement, viewableElementIndex);
        _preventNewDownloads = preventNewDownloads;
        _threadUtils = threadUtils;
        _executor = executor;
        _settingsService = settingsService;
        _deviceUtils = deviceUtils;
        _viewFactory = viewFactory;
        _networkUtils = networkUtils;
        _collectionEvents = collectionEvents;
        _articleEvents = articleEvents;
        _bannerEvents = bannerEvents;
        _signalFactory = signalFactory;
        _purgeManager = purgeManager;
        _authenticationModel = authenticationModel;
        _searchEvents = searchEvents;
        _pinManager = pinManager;
        _chromeCustomization = chromeCustomization;
    }
}
