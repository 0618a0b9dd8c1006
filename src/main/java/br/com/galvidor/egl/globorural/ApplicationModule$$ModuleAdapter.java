/*
 * Registers the object providers of ApplicationModule with a Dagger 1 object graph and tells the
 * graph which classes it may inject. The constructor hands the graph three static tables:
 * member-injection keys, classes whose static fields get injected, and included modules. While
 * building the graph, Dagger obtains the module instance, through newModule where needed, and then
 * calls getBindings. getBindings contributes one nested adapter per provided type, keyed by the
 * type's name. The linker then calls attach on adapters that need other bindings, getDependencies
 * for validation, and finally get, which forwards to the matching module method with any resolved
 * dependency values.
 */
package br.com.galvidor.egl.globorural;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics;
import br.com.galvidor.egl.globorural.auth.AuthenticationProvider;
import br.com.galvidor.egl.globorural.collectionview.controller.CollectionViewUtils;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinNotificationService;
import br.com.galvidor.egl.globorural.configuration.SettingsService;
import br.com.galvidor.egl.globorural.content.overlays.AnimatorSetFactory;
import br.com.galvidor.egl.globorural.entitlement.Entitlement;
import br.com.galvidor.egl.globorural.entitlement.EntitlementService;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.Banner;
import br.com.galvidor.egl.globorural.model.CardMatrix;
import br.com.galvidor.egl.globorural.model.CardTemplate;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.CollectionChunks;
import br.com.galvidor.egl.globorural.model.ContentElement;
import br.com.galvidor.egl.globorural.model.DistilledCardTemplate;
import br.com.galvidor.egl.globorural.model.DynamicBanner;
import br.com.galvidor.egl.globorural.model.FilteredCollectionData;
import br.com.galvidor.egl.globorural.model.Layout;
import br.com.galvidor.egl.globorural.model.PagedChunk;
import br.com.galvidor.egl.globorural.model.Publication;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.joins.ArticleSharedResource;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.DynamicBannerSharedResource;
import br.com.galvidor.egl.globorural.model.joins.LayoutCardTemplate;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.model.preflight.MasterAccount;
import br.com.galvidor.egl.globorural.model.preflight.PreflightPublication;
import br.com.galvidor.egl.globorural.pdf.MuPdfLibrary;
import br.com.galvidor.egl.globorural.persistence.ApplicationOpenHelper;
import br.com.galvidor.egl.globorural.preflightview.PreflightModel;
import br.com.galvidor.egl.globorural.proofing.ProofingService;
import br.com.galvidor.egl.globorural.purchasing.PurchasingService;
import br.com.galvidor.egl.globorural.signal.collection.SignalingArrayList;
import br.com.galvidor.egl.globorural.signal.collection.SignalingHashMap;
import br.com.galvidor.egl.globorural.utils.DpsActivity;
import br.com.galvidor.egl.globorural.utils.PdfUtils;
import br.com.galvidor.egl.globorural.utils.UriUtils;

import com.adobe.reader.ARApp;
import com.fasterxml.jackson.core.JsonFactory;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * A {@link dagger.Module} adapter for {@link ApplicationModule}.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  private static final String[] INJECTS = {
      "members/br.com.galvidor.egl.globorural.library.settings.AcknowledgementActivity",
      "members/br.com.galvidor.egl.globorural.utils.ActivityLifecycleService",
      "members/br.com.galvidor.egl.globorural.utils.AlertUtils",
      "members/br.com.galvidor.egl.globorural.utils.AmasParser",
      "members/br.com.galvidor.egl.globorural.analytics.AnalyticsAppEvents",
      "members/br.com.galvidor.egl.globorural.analytics.AnalyticsTracker",
      "members/br.com.galvidor.egl.globorural.operation.download.ApplicationDownloadManager",
      "members/br.com.galvidor.egl.globorural.persistence.ApplicationOpenHelper",
      "members/br.com.galvidor.egl.globorural.model.Article",
      "members/br.com.galvidor.egl.globorural.model.joins.ArticleSharedResource",
      "members/br.com.galvidor.egl.globorural.analytics.ArticleEvents",
      "members/br.com.galvidor.egl.globorural.utils.ArticlesJsonParser",
      "members/br.com.galvidor.egl.globorural.collectionview.controller.ArticleViewController",
      "members/br.com.galvidor.egl.globorural.collectionview.controller.ArticleViewUtils",
      "members/br.com.galvidor.egl.globorural.articlemodel.parser.ArticleXmlReader",
      "members/br.com.galvidor.egl.globorural.content.AssetView",
      "members/br.com.galvidor.egl.globorural.auth.AuthenticationHandler",
      "members/br.com.galvidor.egl.globorural.auth.AuthenticationHandlerFactory",
      "members/br.com.galvidor.egl.globorural.auth.AuthProgressDialogFactory",
      "members/br.com.galvidor.egl.globorural.utils.BackdoorUtils",
      "members/br.com.galvidor.egl.globorural.content.overlays.BackgroundAudioService",
      "members/br.com.galvidor.egl.globorural.utils.concurrent.BackgroundExecutor",
      "members/br.com.galvidor.egl.globorural.model.Banner",
      "members/br.com.galvidor.egl.globorural.analytics.BannerEvents",
      "members/br.com.galvidor.egl.globorural.content.overlays.binding.BindingsFactory",
      "members/br.com.galvidor.egl.globorural.image.BitmapFactory",
      "members/br.com.galvidor.egl.globorural.image.BitmapPool",
      "members/br.com.galvidor.egl.globorural.utils.BitmapUtils",
      "members/br.com.galvidor.egl.globorural.browseview.view.BrowseView",
      "members/br.com.galvidor.egl.globorural.collectionview.controller.BrowseViewController",
      "members/br.com.galvidor.egl.globorural.content.overlays.ButtonOverlayView",
      "members/br.com.galvidor.egl.globorural.model.CardTemplate",
      "members/br.com.galvidor.egl.globorural.chrome.ChromeCustomization",
      "members/br.com.galvidor.egl.globorural.operation.pinning.ClearPinFlagsOperation",
      "members/br.com.galvidor.egl.globorural.model.Collection",
      "members/br.com.galvidor.egl.globorural.collectionview.CollectionActivity",
      "members/br.com.galvidor.egl.globorural.model.CollectionChunks",
      "members/br.com.galvidor.egl.globorural.operation.helpers.CollectionDependencyHelper",
      "members/br.com.galvidor.egl.globorural.operation.download.CollectionDownloadManager",
      "members/br.com.galvidor.egl.globorural.collectionview.view.CollectionDrawerLayout",
      "members/br.com.galvidor.egl.globorural.model.joins.CollectionElement",
      "members/br.com.galvidor.egl.globorural.operation.collection.CollectionElementsDownloadOperationBucket",
      "members/br.com.galvidor.egl.globorural.analytics.CollectionEvents",
      "members/br.com.galvidor.egl.globorural.collectionview.CollectionFragment",
      "members/br.com.galvidor.egl.globorural.operation.collection.CollectionLoadElementsOperation",
      "members/br.com.galvidor.egl.globorural.operation.collection.CollectionLoadMoreElementsOperation",
      "members/br.com.galvidor.egl.globorural.operation.update.CollectionUpdateCheckOperation",
      "members/br.com.galvidor.egl.globorural.operation.update.CollectionVisibilityCheckOperation",
      "members/br.com.galvidor.egl.globorural.operation.purge.CollectionPurgeOperation",
      "members/br.com.galvidor.egl.globorural.operation.refresh.CollectionRefreshOperation",
      "members/br.com.galvidor.egl.globorural.operation.update.CollectionSharedResourceUpdateCheckOperation",
      "members/br.com.galvidor.egl.globorural.operation.update.CollectionSharedResourceUpdateCheckOperationBucket",
      "members/br.com.galvidor.egl.globorural.operation.collection.CollectionShellInPlaceUpdateOperation",
      "members/br.com.galvidor.egl.globorural.collectionview.controller.CollectionViewController",
      "members/br.com.galvidor.egl.globorural.collectionview.controller.CollectionViewUtils",
      "members/br.com.galvidor.egl.globorural.model.ContentElement",
      "members/br.com.galvidor.egl.globorural.content.ContentFactory",
      "members/br.com.galvidor.egl.globorural.content.delegates.ContentLifecycleDelegateFactory",
      "members/br.com.galvidor.egl.globorural.extensibility.application.CQMApplication",
      "members/br.com.galvidor.egl.globorural.extensibility.context.CQMContext",
      "members/br.com.galvidor.egl.globorural.extensibility.entitlement.CQMEntitlement",
      "members/br.com.galvidor.egl.globorural.extensibility.user.CQMUser",
      "members/br.com.galvidor.egl.globorural.content.overlays.CrossfadeOverlayView",
      "members/br.com.galvidor.egl.globorural.content.CrossfadeView",
      "members/br.com.galvidor.egl.globorural.content.overlays.CustomVideoControls",
      "members/br.com.galvidor.egl.globorural.content.overlays.CustomVideoView",
      "members/br.com.galvidor.egl.globorural.utils.DatabaseUtils",
      "members/br.com.galvidor.egl.globorural.utils.DeviceUtils",
      "members/br.com.galvidor.egl.globorural.utils.DownloadAndParseArticlesJsonOperation",
      "members/br.com.galvidor.egl.globorural.glide.DpsContentElementFetcher",
      "members/br.com.galvidor.egl.globorural.webview.DpsCordovaWebViewFactory",
      "members/br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadManager",
      "members/br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadRunnable",
      "members/br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadRunnableFactory",
      "members/br.com.galvidor.egl.globorural.push.DpsGcmListenerService",
      "members/br.com.galvidor.egl.globorural.collectionview.gesture.DpsGestureDetector",
      "members/br.com.galvidor.egl.globorural.collectionview.gesture.DpsGestureListener",
      "members/br.com.galvidor.egl.globorural.glide.DpsOkHttpFetcher",
      "members/br.com.galvidor.egl.globorural.webview.DpsPluginJSInterceptor",
      "members/br.com.galvidor.egl.globorural.glide.DpsSafeKeyGenerator",
      "members/br.com.galvidor.egl.globorural.webview.DpsSystemWebView",
      "members/br.com.galvidor.egl.globorural.webview.DpsSystemWebViewClient",
      "members/br.com.galvidor.egl.globorural.webview.DpsWebViewGestureListener",
      "members/br.com.galvidor.egl.globorural.webview.DpsWebViewJavascriptInterface",
      "members/br.com.galvidor.egl.globorural.collectionview.drawer.DrawerItemHolder",
      "members/br.com.galvidor.egl.globorural.collectionview.drawer.DrawerView",
      "members/br.com.galvidor.egl.globorural.model.DynamicBanner",
      "members/br.com.galvidor.egl.globorural.model.joins.DynamicBannerSharedResource",
      "members/br.com.galvidor.egl.globorural.model.DynamicContent",
      "members/br.com.galvidor.egl.globorural.operation.download.DynamicContentDownloadAndParseOperation",
      "members/br.com.galvidor.egl.globorural.operation.download.DynamicContentDownloadAndParseOperationBucket",
      "members/br.com.galvidor.egl.globorural.operation.download.DynamicContentDownloadAndParseOperationList",
      "members/br.com.galvidor.egl.globorural.articlemodel.parser.DynamicContentManifestXmlReader",
      "members/br.com.galvidor.egl.globorural.operation.purge.DynamicContentPurgeOperation",
      "members/br.com.galvidor.egl.globorural.model.joins.DynamicContentSharedResource",
      "members/br.com.galvidor.egl.globorural.operation.download.DynamicContentUpdateAndDownloadOperationList",
      "members/br.com.galvidor.egl.globorural.operation.download.DynamicContentUpdateOperationList",
      "members/br.com.galvidor.egl.globorural.entitlement.Entitlement",
      "members/br.com.galvidor.egl.globorural.entitlement.EntitlementHelper",
      "members/br.com.galvidor.egl.globorural.entitlement.EntitlementParser",
      "members/br.com.galvidor.egl.globorural.entitlement.EntitlementService",
      "members/br.com.galvidor.egl.globorural.model.Entity",
      "members/br.com.galvidor.egl.globorural.utils.EntityDeliveryServiceParser",
      "members/br.com.galvidor.egl.globorural.model.factory.EntityFactory",
      "members/br.com.galvidor.egl.globorural.operation.refresh.EntityRefreshOperation",
      "members/br.com.galvidor.egl.globorural.operation.update.EntityUpdateCheckOperation",
      "members/br.com.galvidor.egl.globorural.utils.ExtensibilityUtils",
      "members/br.com.galvidor.egl.globorural.utils.ExternalIntentHandler",
      "members/br.com.galvidor.egl.globorural.utils.FileUtils",
      "members/br.com.galvidor.egl.globorural.model.FilteredCollection",
      "members/br.com.galvidor.egl.globorural.collectionview.controller.FixedLayoutArticleContentViewController",
      "members/br.com.galvidor.egl.globorural.utils.ExceptionUtils",
      "members/br.com.galvidor.egl.globorural.model.FilteredCollectionData",
      "members/br.com.galvidor.egl.globorural.articlemodel.parser.FolioXmlReader",
      "members/br.com.galvidor.egl.globorural.utils.FontUtils",
      "members/br.com.galvidor.egl.globorural.content.overlays.FullscreenCustomVideoControls",
      "members/br.com.galvidor.egl.globorural.content.overlays.FullscreenVideoActivity",
      "members/br.com.galvidor.egl.globorural.purchasing.GooglePurchasingService",
      "members/br.com.galvidor.egl.globorural.collectionview.controller.HtmlArticleContentViewController",
      "members/br.com.galvidor.egl.globorural.content.HtmlAssetView",
      "members/br.com.galvidor.egl.globorural.browseview.view.HtmlCardView",
      "members/br.com.galvidor.egl.globorural.browseview.view.HtmlCardWebView",
      "members/br.com.galvidor.egl.globorural.utils.HttpUtils",
      "members/br.com.galvidor.egl.globorural.browseview.view.ImageCardView",
      "members/br.com.galvidor.egl.globorural.content.overlays.ImageOverlayView",
      "members/br.com.galvidor.egl.globorural.content.overlays.ImagePanOverlayView",
      "members/br.com.galvidor.egl.globorural.content.overlays.ImageSequenceOverlayView",
      "members/br.com.galvidor.egl.globorural.InAppBrowserActivity",
      "members/br.com.galvidor.egl.globorural.webview.InAppBrowserClient",
      "members/br.com.galvidor.egl.globorural.webview.InAppBrowserFragment",
      "members/br.com.galvidor.egl.globorural.collectionview.view.InvalidateLifecycleButton",
      "members/br.com.galvidor.egl.globorural.webview.JavascriptEventToViewerGesture",
      "members/br.com.galvidor.egl.globorural.webview.JupiterHtmlContract",
      "members/br.com.galvidor.egl.globorural.model.Layout",
      "members/br.com.galvidor.egl.globorural.model.joins.LayoutCardTemplate",
      "members/br.com.galvidor.egl.globorural.operation.refresh.LayoutRefreshOperation",
      "members/br.com.galvidor.egl.globorural.logging.LoggingService",
      "members/br.com.galvidor.egl.globorural.operation.download.ManifestJsonDownloadOperation",
      "members/br.com.galvidor.egl.globorural.articlemodel.parser.ManifestJsonReader",
      "members/br.com.galvidor.egl.globorural.articlemodel.parser.ManifestJsonParser",
      "members/br.com.galvidor.egl.globorural.operation.download.ManifestJsonParseOperation",
      "members/br.com.galvidor.egl.globorural.operation.download.ManifestXmlDownloadOperation",
      "members/br.com.galvidor.egl.globorural.operation.download.ManifestXmlParseOperation",
      "members/br.com.galvidor.egl.globorural.model.preflight.MasterAccount",
      "members/br.com.galvidor.egl.globorural.content.MediaPlaybackManager",
      "members/br.com.galvidor.egl.globorural.utils.MediaUtils",
      "members/br.com.galvidor.egl.globorural.content.MemoryManager",
      "members/br.com.galvidor.egl.globorural.collectionview.paywall.MeteringDwellManager",
      "members/br.com.galvidor.egl.globorural.persistence.ModelObjectCache",
      "members/br.com.galvidor.egl.globorural.content.overlays.MultiStateOverlayView",
      "members/br.com.galvidor.egl.globorural.auth.NativeAuthenticationFragment",
      "members/br.com.galvidor.egl.globorural.collectionview.controller.NavigationController",
      "members/br.com.galvidor.egl.globorural.utils.concurrent.NetworkExecutor",
      "members/br.com.galvidor.egl.globorural.utils.NetworkUtils",
      "members/br.com.galvidor.egl.globorural.utils.NotificationHelper",
      "members/br.com.galvidor.egl.globorural.operation.OperationFactory",
      "members/br.com.galvidor.egl.globorural.operation.OperationManager",
      "members/br.com.galvidor.egl.globorural.collectionview.view.OperationProgressBar",
      "members/br.com.galvidor.egl.globorural.collectionview.view.OperationProgressWheel",
      "members/br.com.galvidor.egl.globorural.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
      "members/br.com.galvidor.egl.globorural.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
      "members/br.com.galvidor.egl.globorural.content.overlays.binding.OverlayBindingActionService",
      "members/br.com.galvidor.egl.globorural.analytics.OverlayTracker",
      "members/br.com.galvidor.egl.globorural.model.PagedChunk",
      "members/br.com.galvidor.egl.globorural.collectionview.paywall.PaywallDialogFragment",
      "members/br.com.galvidor.egl.globorural.content.PdfAssetView",
      "members/br.com.galvidor.egl.globorural.collectionview.controller.PdfFitWidthArticleContentViewController",
      "members/br.com.galvidor.egl.globorural.pdf.PdfManager",
      "members/br.com.galvidor.egl.globorural.placeholder.peekaboo.PeekabooManager",
      "members/br.com.galvidor.egl.globorural.persistence.PersistenceManager",
      "members/br.com.galvidor.egl.globorural.operation.PersistenceUtils",
      "members/br.com.galvidor.egl.globorural.operation.pinning.PinCollectionArticlesOperation",
      "members/br.com.galvidor.egl.globorural.operation.pinning.PinCollectionBrowsePageOperation",
      "members/br.com.galvidor.egl.globorural.operation.pinning.PinCollectionPagedChunksOperation",
      "members/br.com.galvidor.egl.globorural.collectionview.pinning.PinCollectionDialogFragment",
      "members/br.com.galvidor.egl.globorural.operation.pinning.PinCollectionDynamicBannersOperationList",
      "members/br.com.galvidor.egl.globorural.operation.pinning.PinCollectionOperationList",
      "members/br.com.galvidor.egl.globorural.collectionview.pinning.PinManager",
      "members/br.com.galvidor.egl.globorural.collectionview.pinning.PinNotificationService",
      "members/br.com.galvidor.egl.globorural.collectionview.pinning.PinUtils",
      "members/br.com.galvidor.egl.globorural.utils.PreferencesService",
      "members/br.com.galvidor.egl.globorural.operation.prefetch.PrefetchCardOperationList",
      "members/br.com.galvidor.egl.globorural.preflightview.PreflightLoginActivity",
      "members/br.com.galvidor.egl.globorural.preflightview.PreflightDrawerActivity",
      "members/br.com.galvidor.egl.globorural.preflightview.PreflightModel",
      "members/br.com.galvidor.egl.globorural.preflightview.PreflightProfileActivity",
      "members/br.com.galvidor.egl.globorural.preflightview.PreflightProjectsAdapter",
      "members/br.com.galvidor.egl.globorural.preflightview.PreflightProjectsFragment",
      "members/br.com.galvidor.egl.globorural.model.preflight.PreflightPublication",
      "members/br.com.galvidor.egl.globorural.proofing.ProofingService",
      "members/br.com.galvidor.egl.globorural.proofing.ProofingUtils",
      "members/br.com.galvidor.egl.globorural.model.Publication",
      "members/br.com.galvidor.egl.globorural.operation.update.PublicationUpdateCheckOperation",
      "members/br.com.galvidor.egl.globorural.operation.PurchaseOperation",
      "members/br.com.galvidor.egl.globorural.purchasing.PurchasingService",
      "members/br.com.galvidor.egl.globorural.operation.purge.PurgeManager",
      "members/br.com.galvidor.egl.globorural.push.PushService",
      "members/br.com.galvidor.egl.globorural.operation.RefreshEntitlementsOperation",
      "members/br.com.galvidor.egl.globorural.operation.RefreshOffersOperation",
      "members/br.com.galvidor.egl.globorural.operation.download.RefreshProductIdsOperation",
      "members/br.com.galvidor.egl.globorural.push.RegistrationIntentService",
      "members/br.com.galvidor.egl.globorural.content.RendererFactory",
      "members/br.com.galvidor.egl.globorural.content.overlays.ScrollableFrameOverlayView",
      "members/br.com.galvidor.egl.globorural.utils.factories.ScrollerFactory",
      "members/br.com.galvidor.egl.globorural.content.ScrollView2D",
      "members/br.com.galvidor.egl.globorural.placeholder.SdcardBrowserFragment",
      "members/br.com.galvidor.egl.globorural.analytics.SearchEvents",
      "members/br.com.galvidor.egl.globorural.operation.refresh.SearchRefreshOperation",
      "members/br.com.galvidor.egl.globorural.operation.pinning.SetPinInProgressOperation",
      "members/br.com.galvidor.egl.globorural.operation.pinning.SetPinnedOperation",
      "members/br.com.galvidor.egl.globorural.operation.pinning.SetPinnedWithErrorOperation",
      "members/br.com.galvidor.egl.globorural.operation.download.SetSharedResourcesOperation",
      "members/br.com.galvidor.egl.globorural.library.settings.SettingsActivity",
      "members/br.com.galvidor.egl.globorural.library.settings.SettingsFragment",
      "members/br.com.galvidor.egl.globorural.configuration.SettingsService",
      "members/br.com.galvidor.egl.globorural.utils.SharedPreferencesFactory",
      "members/br.com.galvidor.egl.globorural.model.SharedResource",
      "members/br.com.galvidor.egl.globorural.operation.download.SharedResourceJsonDownloadOperation",
      "members/br.com.galvidor.egl.globorural.operation.download.SharedResourceJsonParseOperation",
      "members/br.com.galvidor.egl.globorural.operation.download.SharedResourceDownloadOperation",
      "members/br.com.galvidor.egl.globorural.operation.download.SharedResourceDownloadOperationList",
      "members/br.com.galvidor.egl.globorural.operation.download.SharedResourcesDownloadOperationBucket",
      "members/br.com.galvidor.egl.globorural.operation.download.SharedResourcesDownloadOperationList",
      "members/br.com.galvidor.egl.globorural.operation.purge.SharedResourcePurgeOperation",
      "members/br.com.galvidor.egl.globorural.operation.update.SharedResourceUpdateCheckOperation",
      "members/br.com.galvidor.egl.globorural.utils.SharedResourceUtils",
      "members/br.com.galvidor.egl.globorural.signal.SignalFactory",
      "members/br.com.galvidor.egl.globorural.operation.SignInOperation",
      "members/br.com.galvidor.egl.globorural.operation.SignOutOperation",
      "members/br.com.galvidor.egl.globorural.socialshare.SocialShareService",
      "members/br.com.galvidor.egl.globorural.collectionview.view.SplashScreenView",
      "members/br.com.galvidor.egl.globorural.utils.StorageLocation",
      "members/br.com.galvidor.egl.globorural.utils.StorageLocationFactory",
      "members/br.com.galvidor.egl.globorural.library.settings.StorageSelectorFragment",
      "members/br.com.galvidor.egl.globorural.utils.StorageUtils",
      "members/br.com.galvidor.egl.globorural.content.overlays.SlideshowAnimator",
      "members/br.com.galvidor.egl.globorural.utils.factories.StreamFactory",
      "members/br.com.galvidor.egl.globorural.placeholder.TestDpsDownloadTaskFragment",
      "members/br.com.galvidor.egl.globorural.placeholder.TestService",
      "members/br.com.galvidor.egl.globorural.placeholder.TestSettingsFragment",
      "members/br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils",
      "members/br.com.galvidor.egl.globorural.utils.TimeUtils",
      "members/br.com.galvidor.egl.globorural.operation.pinning.UnpinCollectionOperation",
      "members/br.com.galvidor.egl.globorural.operation.pinning.UnpinCollectionOperationList",
      "members/br.com.galvidor.egl.globorural.model.joins.UnversionedReference",
      "members/br.com.galvidor.egl.globorural.operation.purge.UpdateAccessedTimeOperation",
      "members/br.com.galvidor.egl.globorural.browseview.view.UpdatePill",
      "members/br.com.galvidor.egl.globorural.persistence.UpgradeHelper",
      "members/br.com.galvidor.egl.globorural.operation.VersionedEntityMimeTypes",
      "members/br.com.galvidor.egl.globorural.analytics.VideoOverlayTracker",
      "members/br.com.galvidor.egl.globorural.content.overlays.VideoOverlayView",
      "members/br.com.galvidor.egl.globorural.collectionview.model.VideoOverlayViewModel",
      "members/br.com.galvidor.egl.globorural.collectionview.controller.ViewControllerFactory",
      "members/br.com.galvidor.egl.globorural.utils.factories.ViewFactory",
      "members/br.com.galvidor.egl.globorural.utils.ViewUtils",
      "members/br.com.galvidor.egl.globorural.auth.WebViewAuthenticationFragment",
      "members/br.com.galvidor.egl.globorural.content.overlays.web.WebOverlayView",
      "members/br.com.galvidor.egl.globorural.web.WebViewUtils",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
      SignalingHashMap.class,
      SignalingArrayList.class,
      ARApp.class,
      Article.class,
      ArticleSharedResource.class,
      Banner.class,
      CardMatrix.class,
      CardTemplate.class,
      Collection.class,
      CollectionChunks.class,
      CollectionElement.class,
      CollectionViewUtils.class,
      ContentElement.class,
      DistilledCardTemplate.class,
      DpsActivity.class,
      DynamicBanner.class,
      DynamicBannerSharedResource.class,
      Entitlement.class,
      EntitlementService.class,
      FilteredCollectionData.class,
      Layout.class,
      LayoutCardTemplate.class,
      MasterAccount.class,
      MuPdfLibrary.class,
      PagedChunk.class,
      PdfUtils.class,
      PinNotificationService.class,
      PreflightPublication.class,
      PreflightModel.class,
      ProofingService.class,
      Publication.class,
      SharedResource.class,
      UnversionedReference.class,
      UriUtils.class,
  };

  /**
   * Empty, so no other module is pulled in through this one and every binding it contributes is
   * registered in getBindings below. Dependencies requested here but not provided here, namely
   * EntitlementService and SettingsService, have to be resolved by the linker from elsewhere in
   * the graph.
   */
  private static final Class<?>[] INCLUDES = {
  };

  /**
   * Passes the module's fixed description to ModuleAdapter; the adapter holds no per-instance
   * state of its own beyond what the superclass stores.
   */
  public ApplicationModule$$ModuleAdapter() {
    // Arguments in order: the module class, the two injection tables, overrides set to false so
    // these bindings cannot replace bindings from other modules, the empty includes, complete set
    // to true so validation treats unresolved dependencies as errors, and library set to true so
    // bindings that no injected class consumes are not reported as unused.
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Builds a fresh module through ApplicationModule's no-argument constructor, so that constructor
   * must stay available. Any state the module keeps starts out empty in each instance made here.
   */
  @Override public ApplicationModule newModule() {
    return new ApplicationModule();
  }

  /**
   * Registers one provider per key on the shared BindingsGroup, fourteen in all, each key
   * appearing once. Keys are plain fully qualified type names with no qualifier annotation. They
   * must match exactly the strings consumers request, as the attach methods below do for
   * android.content.Context. Every adapter receives the same module instance, so any state that
   * instance holds is seen by all fourteen providers.
   */
  @Override public void getBindings(BindingsGroup map, ApplicationModule module) {
    // Application, MainApplication and Context get separate keys. A class that injects Context is
    // satisfied only by the third registration, not by the first two, even if the module returns
    // the same object for all three.
    map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("br.com.galvidor.egl.globorural.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    // ProvidesApplicationOpenHelperProvidesAdapter requests this exact key in attach. Removing or
    // renaming it would leave that dependency unresolved within this module.
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    // Lets injected classes receive the object graph itself. Which graph that is depends entirely
    // on what provideGraph returns from the shared module instance.
    map.contributeProvidesBinding("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    // The adapter name keeps the module method's provides prefix, while the key is the plain type
    // name. ApplicationOpenHelper is also listed in INJECTS, so instances made here can
    // additionally have fields injected through ObjectGraph.inject.
    map.contributeProvidesBinding("br.com.galvidor.egl.globorural.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    map.contributeProvidesBinding("br.com.galvidor.egl.globorural.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    map.contributeProvidesBinding("br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics", new ProvideReferralMetricsProvidesAdapter(module));
    // Registered under the interface name, so consumers must ask for ScheduledExecutorService. A
    // request for a concrete executor class would not match this key.
    map.contributeProvidesBinding("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
    map.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvideHttpClientProvidesAdapter(module));
    // Of the fourteen providers, three need another binding to build their value: this one, the
    // one for ApplicationOpenHelper above and the one for PurchasingService below. Only those
    // three adapters override attach and getDependencies.
    map.contributeProvidesBinding("br.com.galvidor.egl.globorural.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.fasterxml.jackson.core.JsonFactory", new ProvideJsonFactoryProvidesAdapter(module));
    // The last registration. Its adapter depends on SettingsService, which this module only lists
    // for member injection and does not provide.
    map.contributeProvidesBinding("br.com.galvidor.egl.globorural.purchasing.PurchasingService", new ProvidePurchasingServiceProvidesAdapter(module));
  }

  /**
   * Provides {@link android.app.Application} through {@code ApplicationModule.provideApplication}.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> implements Provider<Application> {
    /**
     * The module instance shared with every other adapter from the same getBindings call; get
     * forwards to it.
     */
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // Second argument false marks the binding as unscoped. The graph does not cache the result,
      // so each injection point triggers a fresh call to provideApplication. The last two
      // arguments name the module and method and are used in binding descriptions and error
      // messages.
      super("android.app.Application", false, "br.com.galvidor.egl.globorural.ApplicationModule", "provideApplication");
      this.module = module;
      // Marks this binding as library, so graph validation does not flag it when no injected class
      // asks for Application.
      setLibrary(true);
    }

    /**
     * Called by the graph each time an Application is needed. It takes no dependencies, so it
     * works without any attach step.
     */
    @Override public Application get() {
      // Returns whatever the module yields. Whether repeated calls give the same object is decided
      // by the module, not by this binding.
      return module.provideApplication();
    }


  }

  /**
   * Provides {@link MainApplication} through {@code ApplicationModule.provideMainApplication}.
   */
  public static final class ProvideMainApplicationProvidesAdapter extends ProvidesBinding<MainApplication> implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      // Also unscoped, so MainApplication is re-fetched from the module at each injection. Callers
      // that need the concrete application type must inject this key rather than
      // android.app.Application.
      super("br.com.galvidor.egl.globorural.MainApplication", false, "br.com.galvidor.egl.globorural.ApplicationModule", "provideMainApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override public MainApplication get() {
      // Delegates straight to the shared module. No linking step precedes this call, so it is
      // usable as soon as the binding is registered.
      return module.provideMainApplication();
    }


  }

  /**
   * Provides {@link android.content.Context} through {@code ApplicationModule.provideContext}.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      // Unscoped like the two application bindings. Because ApplicationOpenHelper's adapter pulls
      // from this binding, the Context it receives is whatever provideContext returns when that
      // helper is first built.
      super("android.content.Context", false, "br.com.galvidor.egl.globorural.ApplicationModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // Invoked both for direct Context injections and indirectly by
      // ProvidesApplicationOpenHelperProvidesAdapter.get through its appContext binding.
      return module.provideContext();
    }


  }

  /**
   * Provides {@link dagger.ObjectGraph} through {@code ApplicationModule.provideGraph}.
   */
  public static final class ProvideGraphProvidesAdapter extends ProvidesBinding<ObjectGraph> implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      // Unscoped. Every ObjectGraph injection re-asks the module, so returning a stable graph is
      // the module's responsibility.
      super("dagger.ObjectGraph", false, "br.com.galvidor.egl.globorural.ApplicationModule", "provideGraph");
      this.module = module;
      setLibrary(true);
    }

    @Override public ObjectGraph get() {
      // Calls back into the shared module, which must already hold or be able to reach a graph at
      // the moment of injection.
      return module.provideGraph();
    }


  }

  /**
   * Provides {@link android.content.res.Resources} through {@code ApplicationModule.provideResources}.
   */
  public static final class ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources> implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // Unscoped, so each Resources injection calls provideResources anew rather than reusing an
      // earlier result.
      super("android.content.res.Resources", false, "br.com.galvidor.egl.globorural.ApplicationModule", "provideResources");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      // No dependencies, so no attach or getDependencies override is needed for this binding.
      return module.provideResources();
    }


  }

  /**
   * Provides the singleton {@link ApplicationOpenHelper} through
   * {@code ApplicationModule.providesApplicationOpenHelper}, which depends on {@link android.content.Context}.
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends ProvidesBinding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
    /**
     * Same shared module instance as the other adapters; the singleton helper built here is made
     * through it once.
     */
    private final ApplicationModule module;
    /**
     * Null until attach runs. Calling get before the linker has attached this adapter would throw
     * a NullPointerException on appContext.get().
     */
    private Binding<Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      // Second argument true marks this binding as a singleton. The graph keeps the first
      // ApplicationOpenHelper produced and does not call the module method again for later
      // injections.
      super("br.com.galvidor.egl.globorural.persistence.ApplicationOpenHelper", true, "br.com.galvidor.egl.globorural.ApplicationModule", "providesApplicationOpenHelper");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Runs during linking, before any get. It resolves the Context dependency by key instead of by
     * class, which is why the key string must match the one registered in getBindings.
     */
    @Override public void attach(Linker linker) {
      // The requiredBy argument names ApplicationModule for error messages about a missing
      // binding. The unchecked cast assumes the binding under this key yields a Context, so the
      // key string and the type argument must always change together.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports Context as a provision dependency so validation sees the edge from this helper to
      // Context. injectMembersBindings is left alone because the module method takes its input as
      // a parameter, not through injected fields.
      getBindings.add(appContext);
    }

    @Override public ApplicationOpenHelper get() {
      // Reads the current Context from its binding and passes it to the module. Because this
      // binding is a singleton, the graph reaches this line only for the first request, and later
      // injections reuse that same helper.
      return module.providesApplicationOpenHelper(appContext.get());
    }


  }

  /**
   * Provides the singleton {@link AnimatorSetFactory} through {@code ApplicationModule.provideAnimatorSetFactory}.
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends ProvidesBinding<AnimatorSetFactory> implements Provider<AnimatorSetFactory> {
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      // Singleton with no dependencies. The first request creates the factory through the module,
      // and every later injection shares that one factory.
      super("br.com.galvidor.egl.globorural.content.overlays.AnimatorSetFactory", true, "br.com.galvidor.egl.globorural.ApplicationModule", "provideAnimatorSetFactory");
      this.module = module;
      setLibrary(true);
    }

    @Override public AnimatorSetFactory get() {
      // Runs once per graph in practice, because the singleton flag above makes the graph reuse
      // its first result.
      return module.provideAnimatorSetFactory();
    }


  }

  /**
   * Provides the singleton {@link android.net.ConnectivityManager} through
   * {@code ApplicationModule.provideConnectivityManager}.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager> implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      // Singleton, so the ConnectivityManager obtained on first request is reused everywhere,
      // whatever the module does on repeated calls.
      super("android.net.ConnectivityManager", true, "br.com.galvidor.egl.globorural.ApplicationModule", "provideConnectivityManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConnectivityManager get() {
      // No dependency is passed. Anything the module needs to obtain the manager must already be
      // held inside the shared module instance.
      return module.provideConnectivityManager();
    }


  }

  /**
   * Provides the singleton {@link ReferralMetrics} through {@code ApplicationModule.provideReferralMetrics}.
   */
  public static final class ProvideReferralMetricsProvidesAdapter extends ProvidesBinding<ReferralMetrics> implements Provider<ReferralMetrics> {
    private final ApplicationModule module;

    public ProvideReferralMetricsProvidesAdapter(ApplicationModule module) {
      // Singleton binding. Every class that injects ReferralMetrics shares one instance, so any
      // state recorded on it is visible to all of them.
      super("br.com.galvidor.egl.globorural.analytics.metrics.ReferralMetrics", true, "br.com.galvidor.egl.globorural.ApplicationModule", "provideReferralMetrics");
      this.module = module;
      setLibrary(true);
    }

    @Override public ReferralMetrics get() {
      // Delegates to the module the first time only; the graph serves the cached instance
      // afterwards.
      return module.provideReferralMetrics();
    }


  }

  /**
   * Provides the singleton {@link java.util.concurrent.ScheduledExecutorService} through
   * {@code ApplicationModule.provideScheduledExecutor}.
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends ProvidesBinding<ScheduledExecutorService> implements Provider<ScheduledExecutorService> {
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // Singleton, so all consumers share one scheduled executor. Work scheduled by one class
      // competes for the same threads as work scheduled by any other.
      super("java.util.concurrent.ScheduledExecutorService", true, "br.com.galvidor.egl.globorural.ApplicationModule", "provideScheduledExecutor");
      this.module = module;
      setLibrary(true);
    }

    @Override public ScheduledExecutorService get() {
      // Called once per graph because of the singleton flag. Shutting down the returned executor
      // would affect every class that received it.
      return module.provideScheduledExecutor();
    }


  }

  /**
   * Provides the singleton {@link okhttp3.OkHttpClient} through {@code ApplicationModule.provideHttpClient}.
   */
  public static final class ProvideHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
    private final ApplicationModule module;

    public ProvideHttpClientProvidesAdapter(ApplicationModule module) {
      // Singleton, so one OkHttpClient, with its connection pool and configuration, is shared by
      // every consumer.
      super("okhttp3.OkHttpClient", true, "br.com.galvidor.egl.globorural.ApplicationModule", "provideHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override public OkHttpClient get() {
      // The client is built entirely inside the module with no injected inputs, so configuration
      // changes belong in provideHttpClient.
      return module.provideHttpClient();
    }


  }

  /**
   * Provides the singleton {@link AuthenticationProvider} through
   * {@code ApplicationModule.provideAuthenticationProvider}, which depends on {@link EntitlementService}.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends ProvidesBinding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;
    /**
     * Null until attach resolves it. It holds the binding rather than an EntitlementService value,
     * so the service is fetched only when get runs.
     */
    private Binding<EntitlementService> entitlementService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      // Singleton, so the AuthenticationProvider, and the EntitlementService captured when it was
      // built, are fixed after the first request.
      super("br.com.galvidor.egl.globorural.auth.AuthenticationProvider", true, "br.com.galvidor.egl.globorural.ApplicationModule", "provideAuthenticationProvider");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Looks up EntitlementService by its fully qualified name. This module registers nothing under
     * that key, so the linker has to find it elsewhere in the graph or report it as unresolved.
     */
    @Override public void attach(Linker linker) {
      // The cast ties the string key to EntitlementService; the two must be edited together if the
      // service moves packages.
      entitlementService = (Binding<EntitlementService>) linker.requestBinding("br.com.galvidor.egl.globorural.entitlement.EntitlementService", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declares the single provision dependency, so validation can detect a missing or cyclic
      // EntitlementService before any get call.
      getBindings.add(entitlementService);
    }

    @Override public AuthenticationProvider get() {
      // Fetches the service from its binding at call time and hands it to the module. With the
      // singleton flag, this runs once and the resulting provider is reused.
      return module.provideAuthenticationProvider(entitlementService.get());
    }


  }

  /**
   * Provides the singleton {@link com.fasterxml.jackson.core.JsonFactory} through
   * {@code ApplicationModule.provideJsonFactory}.
   */
  public static final class ProvideJsonFactoryProvidesAdapter extends ProvidesBinding<JsonFactory> implements Provider<JsonFactory> {
    private final ApplicationModule module;

    public ProvideJsonFactoryProvidesAdapter(ApplicationModule module) {
      // Singleton, so one JsonFactory instance backs all JSON parsing done through injected
      // factories.
      super("com.fasterxml.jackson.core.JsonFactory", true, "br.com.galvidor.egl.globorural.ApplicationModule", "provideJsonFactory");
      this.module = module;
      setLibrary(true);
    }

    @Override public JsonFactory get() {
      // No dependencies, so the factory's setup lives wholly in provideJsonFactory on the shared
      // module.
      return module.provideJsonFactory();
    }


  }

  /**
   * Provides the singleton {@link PurchasingService} through
   * {@code ApplicationModule.providePurchasingService}, which depends on {@link SettingsService}.
   */
  public static final class ProvidePurchasingServiceProvidesAdapter extends ProvidesBinding<PurchasingService> implements Provider<PurchasingService> {
    private final ApplicationModule module;
    /**
     * Null until attach; get relies on attach having run first, as the linker does before handing
     * out instances.
     */
    private Binding<SettingsService> settingsService;

    public ProvidePurchasingServiceProvidesAdapter(ApplicationModule module) {
      // Singleton, so the PurchasingService chosen from the SettingsService seen at first request
      // is kept for the life of the graph.
      super("br.com.galvidor.egl.globorural.purchasing.PurchasingService", true, "br.com.galvidor.egl.globorural.ApplicationModule", "providePurchasingService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves SettingsService by name. Because INCLUDES is empty and this module does not bind
      // that key, the linker must supply it from elsewhere in the graph.
      settingsService = (Binding<SettingsService>) linker.requestBinding("br.com.galvidor.egl.globorural.configuration.SettingsService", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Registers the SettingsService edge for validation and linking. As with the other dependent
      // adapters, nothing is added to injectMembersBindings.
      getBindings.add(settingsService);
    }

    @Override public PurchasingService get() {
      // Reads SettingsService from its binding and lets the module decide which PurchasingService
      // to build. Later changes to settings do not replace the cached singleton.
      return module.providePurchasingService(settingsService.get());
    }


  }
}
