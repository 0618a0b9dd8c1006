/*
 * Exercises pinning and purging on the sample top collection served by the SampleDelivery rule,
 * with its elements href rewritten so that the first load stops after two elements. The PinManager
 * and PurgeManager come from the application's object graph. setUp refreshes the top collection
 * before each test, so every test starts with only the first page loaded. Each pin, unpin or
 * download runs to its end through SampleDelivery.complete. Results are then checked on the
 * collection's pin state, the purge blockers, files on disk and rows read back with
 * SampleDelivery.text. The purge test sets its own access times, so the order of least recent use
 * is known.
 */
package br.com.galvidor.egl.globorural.operation.pinning;

import static br.com.galvidor.egl.globorural.SampleDelivery.complete;
import static br.com.galvidor.egl.globorural.SampleDelivery.element;
import static br.com.galvidor.egl.globorural.SampleDelivery.shell;
import static br.com.galvidor.egl.globorural.SampleDelivery.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.SampleDelivery;
import br.com.galvidor.egl.globorural.collectionview.pinning.PinManager;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.DynamicBanner;
import br.com.galvidor.egl.globorural.model.FilteredCollection;
import br.com.galvidor.egl.globorural.model.FilteredCollection.PinState;
import br.com.galvidor.egl.globorural.model.Purgeable;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationProgress;
import br.com.galvidor.egl.globorural.operation.OperationState;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;
import br.com.galvidor.egl.globorural.signal.Signal;

import com.google.common.io.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dagger.ObjectGraph;
import stubs.delivery.DeliveryServer;

/**
 * Pinning the sample top collection served by the delivery stand-in (two elements a page), and
 * purging content.
 */
@RunWith(RobolectricTestRunner.class)
public class PinAndPurgeTest {

    /**
     * Declared as a JUnit rule, so it is applied around each test; tests change what is served by
     * editing its files.
     */
    @Rule
    public final SampleDelivery _delivery = new SampleDelivery();

    /**
     * These initializers run when JUnit constructs the test object, before the rule and setUp, so
     * the application graph has to exist by then.
     */
    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    private final PinManager _pinManager = _graph.get(PinManager.class);
    private final PurgeManager _purgeManager = _graph.get(PurgeManager.class);
    private CollectionElement _element;
    private FilteredCollection _top;

    @Before
    public void setUp() throws Exception {
        // Adding limit=2 to the elements href makes each load bring two of the six elements.
        _delivery.edit("collection/capa.json", "/collection/capa/elements", "/collection/capa/elements?limit=2");
        // The element holding the collection is kept as well, because pinCollection takes both the
        // element and the collection.
        _element = SampleDelivery.refreshedTop();
        _top = (FilteredCollection) _element.getContentElement();
    }

    @Test
    public void pinningSavesEveryPageImageAndArticleWithProgressToTheEndAndUnpinningClearsIt() throws Exception {
        // Before pinning, only the first page of two elements is loaded.
        assertEquals(2, _top.getLeadingChunk().currentSize());
        // Handlers may be dispatched on other threads, so a copy-on-write list is used; each entry
        // reads current/max, such as 3/3.
        final List<String> progress = new CopyOnWriteArrayList<>();
        Operation<OperationProgress> pin = _pinManager.pinCollection(_element, _top, false);
        pin.getProgressSignal().add(new Signal.Handler<Operation<OperationProgress>>() {
            @Override
            public void onDispatch(Operation<OperationProgress> operation) {
                progress.add(operation.getProgress().getCurrentProgress() + "/" + operation.getProgress().getMaxProgress());
            }
        });
        complete(pin);

        assertEquals(OperationState.COMPLETED, pin.getState());
        assertTrue(_top.isPinStateSet(PinState.PINNED) && _top.isDownloaded(FilteredCollection.DownloadPart.BROWSE_PAGE));
        // Pinning loads the remaining pages, so the chunk ends complete with all six elements.
        assertTrue(_top.getLeadingChunk().isComplete() && _top.getLeadingChunk().currentSize() == 6);
        // The six cards' images, under Glide's names for their URLs.
        assertEquals(6, _top.getRoot().list().length);
        for (String name : new String[] {"milho", "cafe", "soja"}) {
            assertTrue(name, ((Article) element(_top, name).getContentElement()).isInstalled());
        }
        assertTrue(((DynamicBanner) element(_top, "clima").getContentElement()).isInstalled());
        // The last download's report may come after the pin ended, on the progress the pin shows.
        for (long deadline = System.currentTimeMillis() + 5000; !progress.contains("3/3") && System.currentTimeMillis() < deadline; Thread.sleep(20)) {
            progress.add(pin.getProgress().getCurrentProgress() + "/" + pin.getProgress().getMaxProgress());
        }
        assertTrue(progress.toString(), progress.contains("3/3"));
        // A pinned collection blocks the purge of itself and of its articles.
        assertTrue(_purgeManager.isPurgeBlocked(_top) && _purgeManager.isPurgeBlocked(article("milho")));
        // The pin state is also stored in the collection row, under the enum's name.
        assertEquals("PINNED", text("SELECT pinState FROM collection WHERE id = '" + _top.getId() + "'"));

        // Unpinning resets the state to NONE and lifts both purge blocks.
        complete(_pinManager.unpinCollection(_top));
        assertTrue(_top.isPinStateSet(PinState.NONE));
        assertFalse(_purgeManager.isPurgeBlocked(_top) || _purgeManager.isPurgeBlocked(article("milho")));
    }

    @Test
    public void aFailedDownloadPinsWithErrorAndAnotherVersionIsClearedAndUnpinned() throws Exception {
        // Deleting one article's image from the served files makes that download fail.
        assertTrue(_delivery.file("article/cafe/cafe.png").delete());
        Operation<OperationProgress> pin = _pinManager.pinCollection(_element, _top, false);
        complete(pin);
        // The pin operation fails, yet the collection is left PINNED_WITH_ERROR and still blocks
        // purging.
        assertEquals(OperationState.FAILED, pin.getState());
        assertTrue(_top.isPinStateSet(PinState.PINNED_WITH_ERROR));
        assertTrue(_purgeManager.isPurgeBlocked(_top));

        // A second version of the collection, pinned: the first one's pin goes.
        _delivery.edit("collection/capa.json", "\"version\": \"1\"", "\"version\": \"2\"");
        // A shell for version 2 of the same collection, refreshed from the edited JSON.
        FilteredCollection second = (FilteredCollection) shell(new CollectionDescriptor(), "capa", "/collection/capa", "2");
        complete(second.refresh());
        // The image is copied back from the stubs content folder, so this second pin can succeed.
        Files.copy(new File("stubs/content/article/cafe/cafe.png"), _delivery.file("article/cafe/cafe.png"));
        // Pinning the second version through an element built from the first and second
        // collections leaves the first one NONE and purgeable.
        complete(_pinManager.pinCollection(new CollectionElement(_top, second), second, false));

        assertTrue(second.isPinStateSet(PinState.PINNED));
        assertTrue(_top.isPinStateSet(PinState.NONE));
        assertFalse(_purgeManager.isPurgeBlocked(_top));
    }

    @Test
    public void aPinStoppedWithoutNetworkStaysInProgressAndGoesOnWhenPinnedAgain() throws Exception {
        // With the delivery server stopped, the pin's requests cannot reach it.
        DeliveryServer.stop();
        Operation<OperationProgress> pin = _pinManager.pinCollection(_element, _top, false);
        complete(pin);
        assertEquals(OperationState.FAILED, pin.getState());
        // Unlike the failed download in the previous test, this failure leaves the state at
        // PIN_IN_PROGRESS, not PINNED_WITH_ERROR.
        assertTrue(_top.isPinStateSet(PinState.PIN_IN_PROGRESS));

        // Restarted on the port of the base URL and serving the rule's root folder, so the hrefs
        // stored by the refresh still resolve.
        DeliveryServer.start(URI.create(_delivery.getBaseUrl()).getPort(), _delivery.file(""));
        complete(_pinManager.pinCollection(_element, _top, false));
        assertTrue(_top.isPinStateSet(PinState.PINNED));
    }

    @Test
    public void aPurgeFreesTheLeastRecentlyOpenedContentThatIsNeitherPinnedNorBlocked() throws Exception {
        Article milho = article("milho");
        Article cafe = article("cafe");
        download(milho);
        download(cafe);
        // estilo is the shared resource used by the downloaded articles; it is fetched from the
        // entity factory by its full id.
        SharedResource estilo = (SharedResource) _graph.get(EntityFactory.class).getEntityById("SharedResource::::estilo;1");
        // Times 1000, 2000 and 3000 make milho the least recently opened, then cafe, then estilo.
        opened(milho, 1000);
        opened(cafe, 2000);
        opened(estilo, 3000);
        // Measured before the purge, to match against the byte count it returns.
        long milhoBytes = size(milho.getRoot());

        // Pinned: the collection's articles and the shared resources they use stay.
        _top.getOrCreateSetPinnedOperation().run();
        // Even with no byte limit, nothing is freed while the collection is pinned, and purge
        // returns 0.
        assertEquals(0, _purgeManager.purge(Long.MAX_VALUE));
        assertTrue(milho.getRoot().exists() && estilo.getRoot().exists());

        _top.getOrCreateClearPinFlagsOperation().run();
        // The test object itself blocks cafe, so only milho and estilo can be purged.
        _purgeManager.registerPurgeBlocker(cafe, this, false);
        // A request for one byte frees just the oldest candidate. That is milho, and its whole
        // folder size is returned, while estilo, opened later, stays.
        assertEquals(milhoBytes, _purgeManager.purge(1));
        assertFalse(milho.getRoot().exists() || milho.isInstalled());
        // The purged article's row is reset to downloadState 0.
        assertEquals("0", text("SELECT downloadState FROM article WHERE id = '" + milho.getId() + "'"));
        assertTrue(estilo.getRoot().exists());

        // An unbounded purge now frees estilo only, since cafe is still blocked.
        assertEquals(size(estilo.getRoot()), _purgeManager.purge(Long.MAX_VALUE));
        assertFalse(estilo.getRoot().exists() || estilo.isInstalled());
        assertTrue(cafe.isInstalled() && new File(cafe.getRoot(), "index.html").exists());
    }

    /**
     * Builds the update-and-download operation list for the article's element, starts it and waits
     * for it to end.
     */
    private void download(Article article) throws Exception {
        Operation<?> download = _graph.get(OperationFactory.class).createDynamicContentUpdateAndDownloadOperationList(
                _top, element(_top, article.getName()), article, false);
        download.start();
        complete(download);
    }

    /**
     * Records the given access time, which decides the purge order.
     */
    private void opened(Purgeable purgeable, long time) {
        _graph.get(OperationFactory.class).createUpdateAccessedTimeOperation(purgeable, time).run();
    }

    private Article article(String name) {
        return (Article) element(_top, name).getContentElement();
    }

    /**
     * Sums the lengths of regular files under folder, depth first; directories add 0.
     */
    private static long size(File folder) {
        long size = 0;
        for (File file : Files.fileTraverser().depthFirstPreOrder(folder)) {
            size += file.isFile() ? file.length() : 0;
        }
        return size;
    }
}
