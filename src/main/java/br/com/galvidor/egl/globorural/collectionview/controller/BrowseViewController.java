/*
 * Runs entirely on the UI thread: `getView` builds the view once, fills `_cards` from the leading
 * chunk, attaches the adapter and restores the focus card. It then registers the scroll and click
 * listeners and the chunk's elements-added handler. Signal handlers post their work to the UI
 * thread, so `_cards`, `_hasMorePages` and `_isLoadingMore` are only changed there. Each scroll
 * callback goes through `onCardsInView`, which requests the next page, tracks new impressions and
 * updates the shared scroll position. `onDestroy` removes the chunk handler that `getView` added.
 * `setUpdatePillShown` needs `getView` to have run first, because the pill is created there.
 */
package br.com.galvidor.egl.globorural.collectionview.controller;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.analytics.ArticleEvents;
import br.com.galvidor.egl.globorural.analytics.BannerEvents;
import br.com.galvidor.egl.globorural.analytics.CollectionEvents;
import br.com.galvidor.egl.globorural.analytics.SearchEvents;
import br.com.galvidor.egl.globorural.auth.AuthenticationModel;
import br.com.galvidor.egl.globorural.browseview.view.BrowseView;
import br.com.galvidor.egl.globorural.browseview.view.HtmlCardView;
import br.com.galvidor.egl.globorural.browseview.view.ImageCardView;
import br.com.galvidor.egl.globorural.browseview.view.UpdatePill;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.collectionview.CollectionContext;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinManager;
import br.com.galvidor.egl.globorural.collectionview.view.EntityView;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.glide.DpsGlideUrl;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.ChunkElementsAddedData;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.CollectionScrollPosition;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.DynamicBanner;
import br.com.galvidor.egl.globorural.model.DynamicThumbnailHref;
import br.com.galvidor.egl.globorural.model.PagedChunk;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.OperationState;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;
import br.com.galvidor.egl.globorural.signal.Signal;
import br.com.galvidor.egl.globorural.signal.SignalFactory;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.NetworkUtils;
import br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;
import br.com.galvidor.egl.globorural.utils.factories.ViewFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Controls the browse page (the cards) of a collection element: a card per element of the
 * collection's leading chunk, and a spinning wheel card while more pages are to load; the wheel
 * coming into view loads the next page. Tapping a card opens its element. On the browse page of
 * the fragment's own collection the scroll position follows the cards in view. The collection's
 * open, view and scrolls, and each card's impression and click are tracked.
 */
public class BrowseViewController extends AbstractEntityViewController {

    /**
     * The three view types are 0, 1 and 2. A `ListView` requires each of them to be below
     * `getViewTypeCount`, which is 3.
     */
    private static final int IMAGE_CARD = 0;
    private static final int HTML_CARD = 1;
    private static final int SPINNING_WHEEL_CARD = 2;

    private final ThreadUtils _threadUtils;
    private final SettingsService _settingsService;
    private final ViewFactory _viewFactory;
    private final CollectionEvents _collectionEvents;
    private final ArticleEvents _articleEvents;
    private final BannerEvents _bannerEvents;
    private final SearchEvents _searchEvents;

    private final Collection _collection;
    private final PagedChunk _chunk;
    /**
     * Null unless this is the browse page of the fragment's own collection.
     */
    private final CollectionScrollPositionManager _scrollPositionManager;
    /**
     * What the cards show, changed on the UI thread only.
     */
    private final List<CollectionElement> _cards = new ArrayList<>();
    /**
     * The cards that came into view, each tracked once.
     */
    private final Set<CollectionElement> _cardsSeen = new HashSet<>();
    /**
     * Set by `updateCards` to whether the chunk is incomplete; while true, the adapter adds the
     * wheel row after the last card.
     */
    private boolean _hasMorePages;
    /**
     * Stops `onCardsInView` from requesting another page while one is pending;
     * `_loadMoreEndedHandler` clears it once the operation is removed, whatever its outcome.
     */
    private boolean _isLoadingMore = false;
    private EntityView _view;
    private BrowseView _browseView;
    private UpdatePill _updatePill;

    /**
     * The handler only posts to the UI thread, because `_cards` and the adapter may only change
     * there.
     */
    private final Signal.Handler<ChunkElementsAddedData> _elementsAddedHandler = new Signal.Handler<ChunkElementsAddedData>() {
        @Override
        public void onDispatch(ChunkElementsAddedData value) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateCards();
                }
            });
        }
    };

    private final Signal.Handler<Operation<Void>> _loadMoreEndedHandler = new Signal.Handler<Operation<Void>>() {
        @Override
        public void onDispatch(final Operation<Void> operation) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed page is asked for again when the wheel comes into view again.
                    _isLoadingMore = false;
                }
            });
        }
    };

    /**
     * Only a `COMPLETED` download refreshes the adapter, so `getView` runs `loadBanner` again for
     * the visible banner cards. Any other state logs a warning, and the card stays as it was.
     */
    private final Signal.Handler<Operation<OperationProgress>> _bannerDownloadEndedHandler = new Signal.Handler<Operation<OperationProgress>>() {
        @Override
        public void onDispatch(Operation<OperationProgress> download) {
            if (download.getState() == OperationState.COMPLETED) {
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _adapter.notifyDataSetChanged();
                    }
                });
            } else {
                DpsLog.w(DpsLogCategory.VIEW_CONTROLLER, "A dynamic banner could not be downloaded: %s", download.getThrowable());
            }
        }
    };

    private final BaseAdapter _adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // For example, 10 cards in an incomplete chunk give 11 rows, and row 10 is the wheel.
            return _cards.size() + (_hasMorePages ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // The wheel row has no item, so it returns null.
            return position < _cards.size() ? _cards.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, so ids are not stable across `updateCards`.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            if (position >= _cards.size()) {
                return SPINNING_WHEEL_CARD;
            }
            // Only a `DynamicBanner` gets an HTML card; articles, collections and any other
            // content get an image card.
            return _cards.get(position).getContentElement() instanceof DynamicBanner ? HTML_CARD : IMAGE_CARD;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            switch (getItemViewType(position)) {
                case SPINNING_WHEEL_CARD:
                    // The wheel shows no content, so a recycled wheel view is returned unchanged.
                    return convertView != null ? convertView : _viewFactory.createSpinningWheelCardView(parent);
                case HTML_CARD:
                    // The cast is sound because a `ListView` recycles views only into rows of the
                    // same view type.
                    HtmlCardView htmlCard = convertView != null ? (HtmlCardView) convertView : _viewFactory.createHtmlCardView(_browseView);
                    loadBanner(htmlCard, _cards.get(position), position);
                    return htmlCard;
                default:
                    ImageCardView imageCard = convertView != null ? (ImageCardView) convertView : _viewFactory.createImageCardView(parent);
                    ContentElement<?> content = _cards.get(position).getContentElement();
                    DynamicThumbnailHref thumbnail = content.getDynamicThumbnailHref();
                    // Without a thumbnail href, null makes the card clear its image. Otherwise the
                    // URL is the delivery URL built from the content's entity id and the
                    // thumbnail's default href.
                    imageCard.setContent(content.getTitle(), thumbnail == null ? null : new DpsGlideUrl(content, _collection,
                            _settingsService.createDeliveryUrl(content.getEntityId(), thumbnail.getDefaultHref()), null));
                    return imageCard;
            }
        }
    };

    public BrowseViewController(CollectionContext collectionContext, CollectionElement collectionElement,
                                int distanceFromFocusElement, int viewableElementIndex, boolean preventNewDownloads,
                                ThreadUtils threadUtils, BackgroundExecutor executor, SettingsService settingsService,
                                DeviceUtils deviceUtils, ViewFactory viewFactory, NetworkUtils networkUtils,
                                CollectionEvents collectionEvents, ArticleEvents articleEvents, BannerEvents bannerEvents,
                                SignalFactory signalFactory, PurgeManager purgeManager,
                                AuthenticationModel authenticationModel, SearchEvents searchEvents,
                                PinManager pinManager, ChromeCustomization chromeCustomization) {
        super(collectionContext, collectionElement, distanceFromFocusElement, viewableElementIndex);
        _threadUtils = threadUtils;
        _settingsService = settingsService;
        _viewFactory = viewFactory;
        _collectionEvents = collectionEvents;
        _articleEvents = articleEvents;
        _bannerEvents = bannerEvents;
        _searchEvents = searchEvents;
        _collection = (Collection) collectionElement.getContentElement();
        _chunk = _collection.getLeadingChunk();
        // This is a reference comparison: only the controller for the context's own collection
        // element gets the manager, and every nested browse page gets null.
        _scrollPositionManager = collectionElement == collectionContext.getCollectionElement()
                ? collectionContext.getScrollPositionManager() : null;
    }

    @Override
    public View getView() {
        // The view, its listeners and the chunk handler are set up once per controller.
        if (_view != null) {
            return _view;
        }
        _view = _viewFactory.createBrowseView(_collectionContext.getActivity());
        _browseView = _view.findViewById(R.id.browse_view);
        _updatePill = _viewFactory.createUpdatePill(_collectionContext.getActivity(), _view);
        // The pill starts hidden; `setUpdatePillShown` reveals it.
        _updatePill.setVisibility(View.GONE);
        _updatePill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _updatePill.setVisibility(View.GONE);
                // The tap hides the pill before the fragment's collection view controller switches
                // to the latest version.
                _collectionContext.getFragment().getCollectionViewController().showLatestVersion();
            }
        });
        _view.addView(_updatePill);
        // This runs once per controller, because later `getView` calls return early.
        trackOpenAndView();
        if (_collection.isSearch()) {
            // The search shown is the one executed: its keyword is the search term.
            _searchEvents.setSearchTerm(_collection.getSearchKeyword());
            _searchEvents.trackSearchExecution(_collectionElement);
        }
        // The cards are filled before the adapter is attached, so the first layout already has
        // them and the focus lookup below can find its card.
        updateCards();
        _browseView.setAdapter(_adapter);
        if (_scrollPositionManager != null) {
            // When the focus element is not among the cards (hidden, or not yet loaded), `indexOf`
            // gives -1, and the max clamps the selection to the first card.
            int focusCard = _cards.indexOf(_scrollPositionManager.getScrollPosition().getFocusElement());
            _browseView.setSelection(Math.max(focusCard, 0));
        }
        _browseView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a drag by the reader counts as a scroll; flings and programmatic scrolls
                // are not tracked.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    _collectionEvents.trackScroll(_collectionElement);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // `onScroll` can report zero visible rows, for example before the first layout;
                // those calls do nothing.
                if (visibleItemCount > 0) {
                    // The range is inclusive: with `firstVisibleItem` 3 and 4 visible rows, it
                    // covers rows 3 to 6.
                    onCardsInView(firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
                }
            }
        });
        _browseView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the wheel row opens nothing.
                if (position < _cards.size()) {
                    openCard(_cards.get(position));
                }
            }
        });
        // Registered last and removed in `onDestroy`.
        _chunk.getElementsAddedSignal().add(_elementsAddedHandler);
        return _view;
    }

    /**
     * Tracks the collection's open and view: the events that follow describe this page.
     */
    public void trackOpenAndView() {
        _collectionEvents.trackOpen(_collectionElement, _collectionContext);
        _collectionEvents.trackView(_collectionElement, _collectionContext);
    }

    /**
     * Shows or hides the pill that tells of a newer version of the collection; tapping it shows
     * that version.
     */
    public void setUpdatePillShown(boolean shown) {
        _updatePill.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        _chunk.getElementsAddedSignal().remove(_elementsAddedHandler);
    }

    /**
     * Takes the chunk's elements; articles hidden from the browse page get no card.
     */
    private void updateCards() {
        // The list is rebuilt from a clone of the chunk's elements on each update, so the cards
        // keep the chunk's order and drop elements that left it.
        _cards.clear();
        for (CollectionElement element : _chunk.getElementsClone()) {
            ContentElement<?> content = element.getContentElement();
            if (!(content instanceof Article && ((Article) content).hideFromBrowsePage())) {
                _cards.add(element);
            }
        }
        // This is set before the adapter is notified, so the row count includes or drops the wheel
        // in the same refresh.
        _hasMorePages = !_chunk.isComplete();
        _adapter.notifyDataSetChanged();
        if (_collection.isSearch() && !_cards.isEmpty()) {
            // Runs on every update of a search, including the first: the first card is tracked
            // together with the chunk's total size.
            _searchEvents.trackSearchViewResults(_cards.get(0), _chunk.totalSize());
        }
    }

    /**
     * Shows the dynamic banner's index.html from disk. One not downloaded yet is brought up to
     * date and downloaded through the collection's download manager, then shown.
     */
    private void loadBanner(HtmlCardView card, CollectionElement element, int position) {
        DynamicBanner banner = (DynamicBanner) element.getContentElement();
        // An installed banner is loaded from its root directory, and no download is requested.
        if (banner.isInstalled()) {
            card.loadUrl(Uri.fromFile(new File(banner.getRoot(), "index.html")).toString());
            return;
        }
        Operation<OperationProgress> download = _collectionContext.getCollectionDownloadManager()
                .requestArticleDownload(_collection, element, banner, position, false);
        // The handler sees the operation when it is removed; an operation already done is
        // dispatched to the handler directly.
        download.getRemovedSignal().add(_bannerDownloadEndedHandler);
        if (download.isDone()) {
            _bannerDownloadEndedHandler.onDispatch(download);
        }
    }

    private void onCardsInView(int firstCard, int lastCard) {
        // `lastCard` reaching `_cards.size()` means the wheel row is in view. For example, with 10
        // cards and rows 7 to 10 visible, the next page is requested.
        if (lastCard >= _cards.size() && !_isLoadingMore) {
            _isLoadingMore = true;
            Operation<Void> loadMore = _collection.loadMoreElements(_chunk, ISignalingPagedChunk.LoadMoreOption.NEXT);
            loadMore.getRemovedSignal().add(_loadMoreEndedHandler);
            // An operation that is already done is dispatched to the handler directly, which
            // clears `_isLoadingMore`.
            if (loadMore.isDone()) {
                _loadMoreEndedHandler.onDispatch(loadMore);
            }
        }
        for (int card = firstCard; card <= lastCard && card < _cards.size(); card++) {
            // `Set.add` returns false for a card already seen, so each element's impression is
            // tracked at most once per controller.
            if (_cardsSeen.add(_cards.get(card))) {
                trackCard(_cards.get(card), false);
            }
        }
        // Impressions and page loading apply to every browse page. The shared scroll position,
        // however, changes only for the fragment's own collection and only while its browse view
        // is shown.
        if (_scrollPositionManager == null || !_browseView.isShown()) {
            return;
        }
        // The window of viewable elements in view; the focus is the first of them.
        CollectionScrollPosition position = _scrollPositionManager.getScrollPosition();
        List<CollectionElement> viewableElements = position.getViewableElements();
        int left = -1;
        int right = -1;
        // Visible cards missing from the viewable elements are skipped. For example, if the cards
        // map to indices 4, 5, absent and 7, then `left` is 4 and `right` is 7.
        for (int card = firstCard; card <= lastCard && card < _cards.size(); card++) {
            int index = viewableElements.indexOf(_cards.get(card));
            if (index >= 0) {
                left = left < 0 ? index : left;
                right = index;
            }
        }
        if (left >= 0) {
            // The name given is that of the viewable element at `left`, and the chunk and viewable
            // elements are carried over from the current position.
            _scrollPositionManager.setScrollPosition(new CollectionScrollPosition(left, right, left,
                            viewableElements.get(left).getContentElement().getName(), position.getChunk(), viewableElements),
                    new NavigationController.ScrollDescriptor(_scrollPositionManager, false), false, false);
        }
    }

    private void openCard(CollectionElement element) {
        // The click is tracked before navigating, so it is counted even when navigation fails
        // below.
        trackCard(element, true);
        try {
            // An element the navigation controller rejects with `IllegalArgumentException` only
            // logs a warning, and the browse page stays as it is.
            _collectionContext.getNavigationController().navigateTo(element);
        } catch (IllegalArgumentException e) {
            DpsLog.w(DpsLogCategory.VIEW_CONTROLLER, "The card of %s does not open: %s", element.getContentElement(), e.getMessage());
        }
    }

    /**
     * Tracks a click on the card, or its impression, as an article's, a collection's or a banner's.
     */
    private void trackCard(CollectionElement element, boolean click) {
        // Content that is neither an `Article` nor a `Collection` is tracked through the banner
        // events.
        ContentElement<?> content = element.getContentElement();
        if (content instanceof Article) {
            if (click) {
                _articleEvents.trackClick(element, _collectionElement);
            } else {
                _articleEvents.trackImpression(element);
            }
        } else if (content instanceof Collection) {
            if (click) {
                _collectionEvents.trackClick(element, _collectionElement);
            } else {
                _collectionEvents.trackImpression(element);
            }
        } else if (click) {
            _bannerEvents.trackClick(element, _collectionElement);
        } else {
            _bannerEvents.trackImpression(element);
        }
    }
}
