package br.com.galvidor.egl.globorural.operation.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.graphics.RectF;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.articlemodel.PdfAsset;
import br.com.galvidor.egl.globorural.collectionview.controller.ViewControllerFactory;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.model.Publication;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.vo.ArticleDescriptor;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.model.vo.PublicationDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationState;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;
import br.com.galvidor.egl.globorural.persistence.ApplicationOpenHelper;
import br.com.galvidor.egl.globorural.persistence.ModelObjectCache;
import br.com.galvidor.egl.globorural.utils.BackdoorUtils;

import com.adobe.mupdf.LinkInfoExternal;
import com.adobe.mupdf.LinkInfoInternal;
import com.google.common.base.Charsets;
import com.google.common.base.Joiner;
import com.google.common.io.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import dagger.ObjectGraph;
import stubs.delivery.DeliveryServer;

/**
 * The download chain of a dynamic content run against the delivery stand-in serving a copy of the
 * sample publication, after the publication and its top collection were refreshed as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    private File _content;
    private Collection _top;

    @Before
    public void setUp() throws Exception {
        _content = _folder.newFolder("content");
        copy(new File("stubs/content"), _content);
        String baseUrl = DeliveryServer.start(0, _content);
        Files.asCharSink(new File(MainApplication.getAppContext().getFilesDir(), BackdoorUtils.BACKDOOR_FILE_NAME), Charsets.UTF_8)
                .write("{\"DeliveryUrl\": \"" + baseUrl + "\"}");
        _graph.get(BackdoorUtils.class).loadBackdoorFile();
        Publication publication = (Publication) shell(new PublicationDescriptor(), "globorural", "/publication/globorural", null);
        complete(publication.refresh());
        _top = (Collection) publication.getTopLevelContent().getContentElement();
        complete(_top.refresh());
    }

    @After
    public void tearDown() {
        DeliveryServer.stop();
    }

    @Test
    public void theArticleItsManifestsAssetsAndSharedResourcesAreOnDiskAndStored() throws Exception {
        CollectionElement element = element("cafe");
        Article cafe = (Article) element.getContentElement();
        assertEquals(OperationState.COMPLETED, download(element, cafe, false).getState());

        assertEquals("cafe.png, index.html, manifest.json, manifest.xml", files(cafe.getRoot()));
        assertArrayEquals(Files.toByteArray(new File(_content, "article/cafe/cafe.png")), Files.toByteArray(new File(cafe.getRoot(), "cafe.png")));
        SharedResource estilo = (SharedResource) _graph.get(EntityFactory.class).getEntityById("SharedResource::::estilo;1");
        assertEquals("estilo.css", files(estilo.getRoot()));
        assertTrue(cafe.isInstalled() && cafe.isParsed() && cafe.getManifest().isHtmlIndexType());
        // The three download parts of the article, its join to the shared resource, the resource installed and current
        assertEquals("7 estilo INSTALLED SharedResource::::estilo;1 1", text("SELECT a.downloadState || ' ' || j.sharedResource"
                + " || ' ' || s.downloadState || ' ' || r.currentVersion || ' ' || (s.lastModified IS NOT NULL) FROM article a"
                + " JOIN articlesharedresource j ON j.article = a.id JOIN unversionedreference r ON r.entityId = j.sharedResource"
                + " JOIN sharedresource s ON s.id = r.currentVersion WHERE a.id = 'Article::::cafe;1'"));
    }

    @Test
    public void aNewerVersionReusesTheFilesWhoseMd5DidNotChange() throws Exception {
        CollectionElement element = element("cafe");
        Article first = (Article) element.getContentElement();
        assertEquals(OperationState.COMPLETED, download(element, first, false).getState());
        // As after a restart: the first version is read back from the database, without its manifest in memory.
        _graph.get(ModelObjectCache.class).clearAll();

        // The second version changes index.html; cafe.png keeps its md5 and is no longer served.
        edit("article/cafe.json", "\"version\": \"1\"", "\"version\": \"2\"");
        edit("article/cafe/index.html", "Cafe de montanha</h1>", "Cafe de montanha, segunda edicao</h1>");
        edit("article/cafe/manifest.xml", "index.html\" md5=\"", "index.html\" md5=\"2");
        assertTrue(new File(_content, "article/cafe/cafe.png").delete());
        Article second = (Article) shell(new ArticleDescriptor(), "cafe", "/article/cafe", "2");
        assertEquals(OperationState.COMPLETED, download(new CollectionElement(_top, second), second, false).getState());

        assertEquals("cafe.png, index.html, manifest.json, manifest.xml", files(second.getRoot()));
        assertArrayEquals(Files.toByteArray(new File(first.getRoot(), "cafe.png")), Files.toByteArray(new File(second.getRoot(), "cafe.png")));
        assertTrue(Files.asCharSource(new File(second.getRoot(), "index.html"), Charsets.UTF_8).read().contains("segunda edicao"));
    }

    @Test
    public void prefetchSkipsContentTheReaderIsNotEntitledToAndStopsAfterTheManifests() throws Exception {
        CollectionElement paid = element("soja");
        Article soja = (Article) paid.getContentElement();
        assertEquals(OperationState.COMPLETED, download(paid, soja, true).getState());
        assertEquals(Arrays.asList("br.com.galvidor.egl.globorural.soja"), soja.getProductIds());
        assertFalse(soja.isEntitled());
        assertFalse(soja.getRoot().exists());

        CollectionElement free = element("milho");
        Article milho = (Article) free.getContentElement();
        assertEquals(OperationState.COMPLETED, download(free, milho, true).getState());
        assertEquals("manifest.json, manifest.xml", files(milho.getRoot()));
        assertFalse(milho.isInstalled());
    }

    @Test
    public void aFailedDownloadFailsTheListAndReleasesItsPurgeBlockers() throws Exception {
        assertTrue(new File(_content, "sharedResource/estilo/estilo.css").delete());
        CollectionElement element = element("cafe");
        Article cafe = (Article) element.getContentElement();
        Operation<?> operation = download(element, cafe, false);

        assertEquals(OperationState.FAILED, operation.getState());
        assertEquals(404, ((DistributionException) operation.getThrowable()).getResponseCode());
        SharedResource estilo = (SharedResource) _graph.get(EntityFactory.class).getEntityById("SharedResource::::estilo;1");
        assertFalse(estilo.isInstalled() || new File(estilo.getRoot(), "estilo.css").exists() || cafe.isInstalled());
        assertFalse(_graph.get(PurgeManager.class).isPurgeBlocked(estilo));
    }

    @Test
    public void aCollectionsDownloadManagerSharesADownloadHoldsItBackWhileBlockedAndCancelsWhatItKeeps() throws Exception {
        CollectionDownloadManager manager = _graph.get(ViewControllerFactory.class).createCollectionDownloadManager(_top, null);
        CollectionElement element = element("milho");
        Article milho = (Article) element.getContentElement();
        Object blocker = new Object();
        manager.addDownloadBlocker(blocker, false);
        Operation<?> download = manager.requestArticleDownload(_top, element, milho, 0, false);
        assertSame(download, manager.requestArticleDownload(_top, element, milho, 0, false));
        Thread.sleep(100);
        assertEquals(OperationState.INITIALIZED, download.getState());

        manager.removeDownloadBlocker(blocker);
        complete(download);
        assertEquals(OperationState.COMPLETED, download.getState());
        // Parsed: the pages as the PDF engine reads them, with the links of the article's description.
        assertTrue(milho.isParsed());
        PdfAsset first = milho.getPdfAssets().get(0);
        assertEquals("2 300x420 300x420", milho.getPdfAssets().size() + " " + first.size.width + "x" + first.size.height
                + " " + milho.getPdfAssets().get(1).size.width + "x" + milho.getPdfAssets().get(1).size.height);
        assertEquals("https://example.com/", ((LinkInfoExternal) first.hyperLinks[0]).url);
        assertEquals(new RectF(40, 95, 200, 115), first.hyperLinks[1].rect);
        assertEquals(1, ((LinkInfoInternal) first.hyperLinks[1]).pageNumber);
        assertNull(milho.getPdfAssets().get(1).hyperLinks);

        manager.addDownloadBlocker(blocker, false);
        CollectionElement cafe = element("cafe");
        Operation<?> queued = manager.requestArticleDownload(_top, cafe, (Article) cafe.getContentElement(), 1, false);
        manager.purgeAndDestroy();
        assertEquals(OperationState.CANCELLED, queued.getState());
        assertEquals(OperationState.CANCELLED, manager.requestArticleDownload(_top, element, milho, 0, false).getState());
    }

    @Test
    public void aPdfArticleWhosePagesCannotBeReadFailsAndStaysUnparsed() throws Exception {
        edit("article/milho/article.xml", "pdf=\"milho.pdf\"", "pdf=\"manifest.xml\"");
        CollectionElement element = element("milho");
        Article milho = (Article) element.getContentElement();
        Operation<?> operation = download(element, milho, false);

        assertEquals(OperationState.FAILED, operation.getState());
        assertTrue(milho.isInstalled() && milho.getManifest() != null);
        assertFalse(milho.isParsed());
    }

    private Operation<?> download(CollectionElement element, Article article, boolean isPrefetch) throws Exception {
        Operation<?> operation = _graph.get(OperationFactory.class).createDynamicContentUpdateAndDownloadOperationList(
                _top, element, article, isPrefetch);
        operation.start();
        complete(operation);
        return operation;
    }

    private CollectionElement element(String name) {
        for (CollectionElement element : _top.getLeadingChunk().getElementsClone()) {
            if (element.getContentElement().getName().equals(name)) {
                return element;
            }
        }
        throw new AssertionError(name);
    }

    private Entity shell(EntityDescriptor descriptor, String entityId, String selfHref, String version) {
        descriptor.entityId = entityId;
        descriptor.selfHref = selfHref;
        descriptor.version = version;
        descriptor.isShell = true;
        return _graph.get(EntityFactory.class).getOrCreateEntity(descriptor);
    }

    private static String files(File folder) {
        String[] names = folder.list();
        Arrays.sort(names);
        return Joiner.on(", ").join(names);
    }

    private void edit(String path, String text, String replacement) throws Exception {
        File file = new File(_content, path);
        Files.asCharSink(file, Charsets.UTF_8).write(Files.asCharSource(file, Charsets.UTF_8).read().replace(text, replacement));
    }

    /**
     * Waits (bounded) for the operation to end.
     */
    private static void complete(Operation<?> operation) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!operation.isDone() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(operation + " did not end", operation.isDone());
        if (operation.getState() == OperationState.FAILED && !(operation.getThrowable() instanceof Exception)) {
            throw new AssertionError(operation.getThrowable());
        }
    }

    private String text(String query) {
        return DatabaseUtils.stringForQuery(_graph.get(ApplicationOpenHelper.class).getReadableDatabase(), query, null);
    }

    private static void copy(File from, File to) throws Exception {
        for (File file : from.listFiles()) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                target.mkdir();
                copy(file, target);
            } else {
                Files.copy(file, target);
            }
        }
    }
}
