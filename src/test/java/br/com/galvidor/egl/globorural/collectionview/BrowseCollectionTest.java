/*
 * Drives the launcher over the sample top collection, capa: waiting for its cards, opening them,
 * going back, recreating the activity, paging, searching from the toolbar and checking which
 * collection ArticleClick hits name. Each helper that waits polls the main looper with idle() and
 * 20 ms sleeps for up to 20 seconds, since cards and pages appear only after that work runs.
 * Titles are read from the adapter, where a null item is shown as "(wheel)", and awaitShownTitles
 * sorts them so only the set of cards matters. Some tests rewrite the served capa.json through the
 * rule's edit before the activity starts.
 */
package br.com.galvidor.egl.globorural.collectionview;

import static br.com.galvidor.egl.globorural.SampleDelivery.idle;
import static br.com.galvidor.egl.globorural.SampleDelivery.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.webkit.WebView;
import android.widget.TextView;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.SampleDelivery;
import br.com.galvidor.egl.globorural.browseview.view.BrowseView;
import br.com.galvidor.egl.globorural.browseview.view.HtmlCardView;
import br.com.galvidor.egl.globorural.collectionview.controller.CollectionScrollPositionManager;
import br.com.galvidor.egl.globorural.collectionview.controller.ViewControllerFactory;
import br.com.galvidor.egl.globorural.collectionview.view.ArticleView;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.CollectionScrollPosition;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

import com.adobe.mobile.Analytics;
import com.google.common.base.Charsets;
import com.google.common.io.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dagger.ObjectGraph;

/**
 * The launcher browsing the sample top collection served by the delivery stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseCollectionTest {

    /**
     * Serves the sample content for each test and lets a test edit a served file first.
     */
    @Rule
    public final SampleDelivery _delivery = new SampleDelivery();

    @Test
    public void launcherShowsTheCardsAndOpensOneAndBackReturnsAndTheScrollPositionSurvivesRecreation() throws Exception {
        // Replaces the quoted "Campo e Lavoura" in the served collection with "Capa da semana";
        // the action bar title checked later must show the edited value.
        _delivery.edit("collection/capa.json", "\"Campo e Lavoura\"", "\"Capa da semana\"");
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
        // Waits for at least 5 items; the adapter compared next holds 6.
        BrowseView browseView = waitForCards(controller.get(), 5);
        assertEquals("[A safra do milho, Cafe de montanha, O mercado da soja, Feira agricola, Previsao do tempo, Graos e cereais]", titles(browseView.getAdapter()));
        assertEquals("A safra do milho", cardTitle(browseView.getChildAt(0)));
        // The dynamic banner's card shows its own index.html, once downloaded.
        String bannerPage = null;
        // Item 4, Previsao do tempo, is an HtmlCardView whose first child is a WebView; the page
        // URL is polled because the card loads it only after its download ends.
        for (long deadline = System.currentTimeMillis() + 20000; bannerPage == null && System.currentTimeMillis() < deadline; Thread.sleep(20)) {
            idle();
            bannerPage = shadowOf((WebView) ((HtmlCardView) browseView.getAdapter().getView(4, null, browseView)).getChildAt(0)).getLastLoadedUrl();
        }
        // The URL must point to a local index.html file and contain no "null", which a path built
        // from a missing value would show.
        assertTrue(bannerPage, bannerPage.startsWith("file:") && bannerPage.endsWith("/index.html") && !bannerPage.contains("null"));
        // The downloaded page itself must carry the sample text.
        assertTrue(Files.asCharSource(new File(Uri.parse(bannerPage).getPath()), Charsets.UTF_8).read().contains("Sol com chuva a tarde."));
        assertEquals("Capa da semana", controller.get().getSupportActionBar().getTitle());

        ViewGroup collectionView = (ViewGroup) controller.get().findViewById(R.id.collection_container);
        // open returns the view it shows; an article card shows an ArticleView.
        assertTrue(open(controller.get(), "A safra do milho") instanceof ArticleView);
        controller.get().onBackPressed();
        assertTrue(browseView.isShown());
        // After back, the container's first child holds a single child again, with the browse view
        // shown.
        assertEquals(1, ((ViewGroup) collectionView.getChildAt(0)).getChildCount());

        // Scrolls to item 1 and runs the looper before recreating; the new browse view then starts
        // at Cafe de montanha, item 1, so the position survived.
        browseView.setSelection(1);
        idle();
        controller.recreate();
        browseView = waitForCards(controller.get(), 5);
        assertEquals("Cafe de montanha", cardTitle(browseView.getChildAt(0)));
    }

    @Test
    public void aNestedCollectionCardShowsItsCardsAndBackShowsAndTracksTheTopCollectionAgain() throws Exception {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // Waits for all six cards, including Graos e cereais, the nested collection.
        waitForCards(activity, 6);
        open(activity, "Graos e cereais");
        // The nested collection's page shows its two cards.
        awaitShownTitles(activity, "[A safra do milho, O mercado da soja]");

        activity.onBackPressed();
        awaitShownTitles(activity, "[A safra do milho, Cafe de montanha, Feira agricola, Graos e cereais, O mercado da soja, Previsao do tempo]");
        // The click after back is tracked under capa, so events describe the top collection again.
        assertEquals("capa", clickCollectionName(activity, "Cafe de montanha"));
    }

    @Test
    public void aSearchFromTheHudShowsItsResultsAndOneWithNoResultsSaysSoAndLeavesThePage() throws Exception {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        waitForCards(activity, 6);
        // The usage-tracking prompt is the latest alert until the search's.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // "trator" finds nothing: a "No results found." alert appears and the top page stays
        // shown.
        search(activity, "trator");
        long deadline = System.currentTimeMillis() + 20000;
        while (ShadowAlertDialog.getLatestAlertDialog() == prompt && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(20);
        }
        assertEquals("No results found.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        awaitShownTitles(activity, "[A safra do milho, Cafe de montanha, Feira agricola, Graos e cereais, O mercado da soja, Previsao do tempo]");
        // The events that follow describe the page that stayed.
        assertEquals("capa", clickCollectionName(activity, "Cafe de montanha"));

        activity.onBackPressed();
        // A search for "do" opens a results page holding exactly two cards.
        search(activity, "do");
        awaitShownTitles(activity, "[A safra do milho, O mercado da soja]");
    }

    @Test
    @Config(qualifiers = "w360dp-h300dp")
    public void theWheelInViewLoadsTheNextPageAndACardOfNoHandledTypeDoesNotOpen() throws Exception {
        // With limit=2 the delivery serves the elements two at a time, so the adapter ends in a
        // null wheel item after each page.
        _delivery.edit("collection/capa.json", "/collection/capa/elements", "/collection/capa/elements?limit=2");
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
        BrowseView browseView = waitForCards(controller.get(), 2);
        // The first page, and the wheel out of view, so nothing more loads.
        idle();
        // The wheel is out of view at this height, so no second page loads.
        assertEquals("[A safra do milho, Cafe de montanha, (wheel)]", titles(browseView.getAdapter()));

        // Selecting position 2, the wheel, brings it into view and loads the next page: four
        // elements plus the wheel.
        browseView.setSelection(2);
        browseView = waitForCards(controller.get(), 4);
        assertEquals("[A safra do milho, Cafe de montanha, O mercado da soja, Feira agricola, (wheel)]", titles(browseView.getAdapter()));

        browseView.setSelection(3);
        idle();
        View bannerCard = browseView.getChildAt(0);
        assertEquals("Feira agricola", cardTitle(bannerCard));
        // Feira agricola is a Banner element with no handler, so the browse view stays shown and
        // the reason is logged under VIEW_CONTROLLER.
        browseView.performItemClick(bannerCard, 3, 3);
        assertTrue(browseView.isShown());
        assertEquals("The card of Banner::::feira;1 does not open: Unhandled collection element type: Banner",
                ShadowLog.getLogsForTag("VIEW_CONTROLLER").get(ShadowLog.getLogsForTag("VIEW_CONTROLLER").size() - 1).msg);
    }

    @Test
    public void aPinningScrollPositionManagerNoLongerFollowsTheElementOnceDestroyed() throws Exception {
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        CollectionElement element = SampleDelivery.refreshedTop();
        Collection collection = (Collection) element.getContentElement();
        // A PINNING manager tied to the refreshed top element.
        CollectionScrollPositionManager manager = graph.get(ViewControllerFactory.class).createCollectionScrollPositionManager(
                element, collection, CollectionScrollPositionManager.ScrollPositionManagerMode.PINNING, false);
        CollectionScrollPosition position = manager.getScrollPosition();

        manager.onDestroy();
        // Setting a new position on the element after onDestroy must not reach the manager, which
        // keeps the very same position object.
        element.setScrollPosition(new CollectionScrollPosition(1, 1, 1, "cafe", position.getChunk(), position.getViewableElements()), null, false);
        assertSame(position, manager.getScrollPosition());
    }

    /**
     * Waits (bounded) until the browse view holds at least that many cards.
     */
    private static BrowseView waitForCards(CollectionActivity activity, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            BrowseView browseView = (BrowseView) activity.findViewById(R.id.browse_view);
            // A child is also required, so the cards are laid out and not only in the adapter.
            if (browseView != null && browseView.getAdapter().getCount() >= count && browseView.getChildCount() > 0) {
                return browseView;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no browse view with " + count + " cards");
    }

    /**
     * Opens the card of that title and waits (bounded) for its ArticleClick hit.
     * @return the collection name that the hit carries
     */
    private static Object clickCollectionName(CollectionActivity activity, String title) throws Exception {
        int before = Analytics.getHits().size();
        open(activity, title);
        Analytics.Hit click = null;
        // Keeps the last ArticleClick hit found in the slice added since the count.
        for (long deadline = System.currentTimeMillis() + 20000; click == null && System.currentTimeMillis() < deadline; Thread.sleep(20)) {
            idle();
            for (Analytics.Hit hit : Analytics.getHits().subList(before, Analytics.getHits().size())) {
                click = "ArticleClick".equals(hit.name) ? hit : click;
            }
        }
        return click.contextData.get("dps.collection.name");
    }

    private static void search(CollectionActivity activity, String term) {
        // The SearchView is the action view of the search item in the app-compat action bar's
        // menu.
        Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setQuery(term, true);
    }

    /**
     * Waits (bounded) until the browse page shown holds the cards of those titles, in any order.
     */
    private static void awaitShownTitles(CollectionActivity activity, String expected) throws InterruptedException {
        String shown = null;
        for (long deadline = System.currentTimeMillis() + 20000; System.currentTimeMillis() < deadline; Thread.sleep(20)) {
            idle();
            List<BrowseView> browseViews = new ArrayList<>();
            // Waits for exactly one browse view under the container, so a page being replaced is
            // not read.
            SampleDelivery.find(activity.findViewById(R.id.collection_container), BrowseView.class, browseViews);
            if (browseViews.size() == 1) {
                // Strips the brackets and splits on ", ", then sorts: "[b, a]" becomes [a, b].
                List<String> titles = new ArrayList<>(Arrays.asList(titles(browseViews.get(0).getAdapter()).replaceAll("^\\[|\\]$", "").split(", ")));
                Collections.sort(titles);
                shown = titles.toString();
                if (shown.equals(expected)) {
                    return;
                }
            }
        }
        // On timeout shows the last sorted titles seen, or null if one browse view was never
        // found.
        assertEquals(expected, shown);
    }

    private static String titles(Adapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            CollectionElement element = (CollectionElement) adapter.getItem(i);
            // A null item is the loading wheel at the end of a page.
            titles.add(element == null ? "(wheel)" : element.getContentElement().getTitle());
        }
        return titles.toString();
    }

    private static String cardTitle(View card) {
        TextView title = (TextView) card.findViewById(R.id.card_title);
        // Fails the test if the card has no card_title view.
        assertNotNull(title);
        return title.getText().toString();
    }
}
