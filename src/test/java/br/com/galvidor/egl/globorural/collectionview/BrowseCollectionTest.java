package br.com.galvidor.egl.globorural.collectionview;

import static br.com.galvidor.egl.globorural.SampleDelivery.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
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
import br.com.galvidor.egl.globorural.model.Publication;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import dagger.ObjectGraph;

/**
 * The launcher browsing the sample top collection served by the delivery stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseCollectionTest {

    @Rule
    public final SampleDelivery _delivery = new SampleDelivery();

    @Test
    public void launcherShowsTheCardsAndOpensOneAndBackReturnsAndTheScrollPositionSurvivesRecreation() throws Exception {
        _delivery.edit("collection/capa.json", "\"Campo e Lavoura\"", "\"Capa da semana\"");
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
        BrowseView browseView = waitForCards(controller.get(), 5);
        assertEquals("[A safra do milho, Cafe de montanha, O mercado da soja, Feira agricola, Previsao do tempo]", titles(browseView.getAdapter()));
        assertEquals("A safra do milho", cardTitle(browseView.getChildAt(0)));
        assertTrue(browseView.getAdapter().getView(4, null, browseView) instanceof HtmlCardView);
        assertEquals("Capa da semana", controller.get().getSupportActionBar().getTitle());

        browseView.performItemClick(browseView.getChildAt(0), 0, 0);
        ViewGroup collectionView = (ViewGroup) controller.get().findViewById(R.id.collection_container);
        assertTrue(shownEntityView(controller.get()) instanceof ArticleView);
        controller.get().onBackPressed();
        assertTrue(browseView.isShown());
        assertEquals(1, ((ViewGroup) collectionView.getChildAt(0)).getChildCount());

        browseView.setSelection(1);
        idle();
        controller.recreate();
        browseView = waitForCards(controller.get(), 5);
        assertEquals("Cafe de montanha", cardTitle(browseView.getChildAt(0)));
    }

    @Test
    @Config(qualifiers = "w360dp-h300dp")
    public void theWheelInViewLoadsTheNextPageAndACardOfNoHandledTypeDoesNotOpen() throws Exception {
        _delivery.edit("collection/capa.json", "/collection/capa/elements", "/collection/capa/elements?limit=2");
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
        BrowseView browseView = waitForCards(controller.get(), 2);
        // The first page, and the wheel out of view, so nothing more loads.
        idle();
        assertEquals("[A safra do milho, Cafe de montanha, (wheel)]", titles(browseView.getAdapter()));

        browseView.setSelection(2);
        browseView = waitForCards(controller.get(), 4);
        assertEquals("[A safra do milho, Cafe de montanha, O mercado da soja, Feira agricola, (wheel)]", titles(browseView.getAdapter()));

        browseView.setSelection(3);
        idle();
        View bannerCard = browseView.getChildAt(0);
        assertEquals("Feira agricola", cardTitle(bannerCard));
        browseView.performItemClick(bannerCard, 3, 3);
        assertTrue(browseView.isShown());
        assertEquals("The card of Banner::::feira;1 does not open: Unhandled collection element type: Banner",
                ShadowLog.getLogsForTag("VIEW_CONTROLLER").get(ShadowLog.getLogsForTag("VIEW_CONTROLLER").size() - 1).msg);
    }

    @Test
    public void aPinningScrollPositionManagerNoLongerFollowsTheElementOnceDestroyed() throws Exception {
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        Publication publication = graph.get(EntityFactory.class).getOrCreatePublication();
        publication.refresh().waitForCompletion();
        CollectionElement element = publication.getTopLevelContent();
        Collection collection = (Collection) element.getContentElement();
        collection.refresh().waitForCompletion();
        CollectionScrollPositionManager manager = graph.get(ViewControllerFactory.class).createCollectionScrollPositionManager(
                element, collection, CollectionScrollPositionManager.ScrollPositionManagerMode.PINNING, false);
        CollectionScrollPosition position = manager.getScrollPosition();

        manager.onDestroy();
        element.setScrollPosition(new CollectionScrollPosition(1, 1, 1, "cafe", position.getChunk(), position.getViewableElements()), null, false);
        assertSame(position, manager.getScrollPosition());
    }

    private static View shownEntityView(CollectionActivity activity) {
        ViewGroup collectionView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.collection_container)).getChildAt(0);
        return collectionView.getChildAt(collectionView.getChildCount() - 1);
    }

    /**
     * Waits (bounded) until the browse view holds at least that many cards.
     */
    private static BrowseView waitForCards(CollectionActivity activity, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            BrowseView browseView = (BrowseView) activity.findViewById(R.id.browse_view);
            if (browseView != null && browseView.getAdapter().getCount() >= count && browseView.getChildCount() > 0) {
                return browseView;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no browse view with " + count + " cards");
    }

    private static String titles(Adapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            CollectionElement element = (CollectionElement) adapter.getItem(i);
            titles.add(element == null ? "(wheel)" : element.getContentElement().getTitle());
        }
        return titles.toString();
    }

    private static String cardTitle(View card) {
        TextView title = (TextView) card.findViewById(R.id.card_title);
        assertNotNull(title);
        return title.getText().toString();
    }
}
