/*
 * Downloads content through the app's operation chain against the SampleDelivery rule, whose
 * served files the tests can edit or delete before a request. setUp refreshes the publication
 * shell and then its top-level collection, so every test starts from a collection whose elements
 * can be looked up by name. The download helper asks OperationFactory for the dynamic-content
 * update-and-download list of one element, starts it and waits with complete. The tests then check
 * operation states, files under the article's root, database rows read through text, and purge
 * blockers. One test goes through a CollectionDownloadManager instead, to check how it shares,
 * holds back and cancels downloads.
 */
package br.com.galvidor.egl.globorural.operation.download;

import static br.com.galvidor.egl.globorural.SampleDelivery.complete;
import static br.com.galvidor.egl.globorural.SampleDelivery.element;
import static br.com.galvidor.egl.globorural.SampleDelivery.shell;
import static br.com.galvidor.egl.globorural.SampleDelivery.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.SampleDelivery;
import br.com.galvidor.egl.globorural.articlemodel.PdfAsset;
import br.com.galvidor.egl.globorural.collectionview.controller.ViewControllerFactory;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.Publication;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.vo.ArticleDescriptor;
import br.com.galvidor.egl.globorural.model.vo.PublicationDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationState;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;
import br.com.galvidor.egl.globorural.operation.purge.PurgeManager;
import br.com.galvidor.egl.globorural.persistence.ModelObjectCache;

import com.adobe.mupdf.LinkInfoExternal;
import com.adobe.mupdf.LinkInfoInternal;
import com.google.common.base.Charsets;
import com.google.common.base.Joiner;
import com.google.common.io.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import dagger.ObjectGraph;

/**
 * The download chain of a dynamic content run against the delivery stand-in serving a copy of the
 * sample publication, after the publication and its top collection were refreshed as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * As a JUnit rule it is applied around every test, and it is already in place when setUp runs.
     */
    @Rule
    public final SampleDelivery _delivery = new SampleDelivery();

    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    /**
     * Set by setUp to the refreshed top-level collection; element looks up articles in it by name.
     */
    private Collection _top;

    @Before
    public void setUp() throws Exception {
        // The refresh fills in the shell so that its top-level content can be read.
        Publication publication = (Publication) shell(new PublicationDescriptor(), "globorural", "/publication/globorural", null);
        complete(publication.refresh());
        _top = (Collection) publication.getTopLevelContent().getContentElement();
        // The collection is refreshed too, so its elements exist before any test looks them up.
        complete(_top.refresh());
    }

    @Test
    public void theArticleItsManifestsAssetsAndSharedResourcesAreOnDiskAndStored() throws Exception {
        CollectionElement element = element(_top, "cafe");
        Article cafe = (Article) element.getContentElement();
        // false asks for a full download rather than a prefetch.
        assertEquals(OperationState.COMPLETED, download(element, cafe, false).getState());

        // files sorts the names, so the expected string does not depend on directory order.
        assertEquals("cafe.png, index.html, manifest.json, manifest.xml", files(cafe.getRoot()));
        assertArrayEquals(Files.toByteArray(_delivery.file("article/cafe/cafe.png")), Files.toByteArray(new File(cafe.getRoot(), "cafe.png")));
        // Looked up by the versioned id that the article's join row points to.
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
        CollectionElement element = element(_top, "cafe");
        Article first = (Article) element.getContentElement();
        assertEquals(OperationState.COMPLETED, download(element, first, false).getState());
        // As after a restart: the first version is read back from the database, without its manifest in memory.
        _graph.get(ModelObjectCache.class).clearAll();

        // The second version changes index.html; cafe.png keeps its md5 and is no longer served.
        _delivery.edit("article/cafe.json", "\"version\": \"1\"", "\"version\": \"2\"");
        _delivery.edit("article/cafe/index.html", "Cafe de montanha</h1>", "Cafe de montanha, segunda edicao</h1>");
        // Prefixing the md5 value with "2" changes only index.html's recorded hash, so index.html
        // is the only file whose hash differs between the versions.
        _delivery.edit("article/cafe/manifest.xml", "index.html\" md5=\"", "index.html\" md5=\"2");
        // With the image no longer served, the second version can only get cafe.png by reusing the
        // first version's copy.
        assertTrue(_delivery.file("article/cafe/cafe.png").delete());
        // A shell for version 2 of the same article, joined to the top collection by a new
        // CollectionElement.
        Article second = (Article) shell(new ArticleDescriptor(), "cafe", "/article/cafe", "2");
        assertEquals(OperationState.COMPLETED, download(new CollectionElement(_top, second), second, false).getState());

        assertEquals("cafe.png, index.html, manifest.json, manifest.xml", files(second.getRoot()));
        assertArrayEquals(Files.toByteArray(new File(first.getRoot(), "cafe.png")), Files.toByteArray(new File(second.getRoot(), "cafe.png")));
        assertTrue(Files.asCharSource(new File(second.getRoot(), "index.html"), Charsets.UTF_8).read().contains("segunda edicao"));
    }

    @Test
    public void prefetchSkipsContentTheReaderIsNotEntitledToAndStopsAfterTheManifests() throws Exception {
        CollectionElement paid = element(_top, "soja");
        Article soja = (Article) paid.getContentElement();
        // true makes this a prefetch. It completes even though soja's product id is one the reader
        // is not entitled to.
        assertEquals(OperationState.COMPLETED, download(paid, soja, true).getState());
        assertEquals(Arrays.asList("br.com.galvidor.egl.globorural.soja"), soja.getProductIds());
        assertFalse(soja.isEntitled());
        assertFalse(soja.getRoot().exists());

        CollectionElement free = element(_top, "milho");
        Article milho = (Article) free.getContentElement();
        assertEquals(OperationState.COMPLETED, download(free, milho, true).getState());
        // A prefetch of a free article stops after the two manifests, leaving the article
        // uninstalled.
        assertEquals("manifest.json, manifest.xml", files(milho.getRoot()));
        assertFalse(milho.isInstalled());
    }

    @Test
    public void aFailedDownloadFailsTheListAndReleasesItsPurgeBlockers() throws Exception {
        // Removing the stylesheet makes the shared resource's request answer 404, so the list
        // fails on the resource.
        assertTrue(_delivery.file("sharedResource/estilo/estilo.css").delete());
        CollectionElement element = element(_top, "cafe");
        Article cafe = (Article) element.getContentElement();
        Operation<?> operation = download(element, cafe, false);

        assertEquals(OperationState.FAILED, operation.getState());
        assertEquals(404, ((DistributionException) operation.getThrowable()).getResponseCode());
        SharedResource estilo = (SharedResource) _graph.get(EntityFactory.class).getEntityById("SharedResource::::estilo;1");
        // None of the partial work is kept: the resource is not installed, its file is absent, and
        // the article is not installed either.
        assertFalse(estilo.isInstalled() || new File(estilo.getRoot(), "estilo.css").exists() || cafe.isInstalled());
        // Purging of the resource was blocked while the list ran. The block must be lifted on
        // failure too, or the resource would stay unpurgeable.
        assertFalse(_graph.get(PurgeManager.class).isPurgeBlocked(estilo));
    }

    @Test
    public void aCollectionsDownloadManagerSharesADownloadHoldsItBackWhileBlockedAndCancelsWhatItKeeps() throws Exception {
        CollectionDownloadManager manager = _graph.get(ViewControllerFactory.class).createCollectionDownloadManager(_top, null);
        CollectionElement element = element(_top, "milho");
        Article milho = (Article) element.getContentElement();
        Object blocker = new Object();
        // While this blocker is held, requests are accepted but not started.
        manager.addDownloadBlocker(blocker, false);
        Operation<?> download = manager.requestArticleDownload(_top, element, milho, 0, false);
        // A second request for the same element returns the same operation rather than a new one.
        assertSame(download, manager.requestArticleDownload(_top, element, milho, 0, false));
        // Gives the download time to start if the blocker failed to hold it; it must still be
        // INITIALIZED.
        Thread.sleep(100);
        assertEquals(OperationState.INITIALIZED, download.getState());

        manager.removeDownloadBlocker(blocker);
        // Removing the only blocker lets the held download start, and complete waits for it to
        // end.
        complete(download);
        assertEquals(OperationState.COMPLETED, download.getState());
        // Parsed: the pages as the PDF engine reads them, with the links of the article's description.
        assertTrue(milho.isParsed());
        PdfAsset first = milho.getPdfAssets().get(0);
        // Count and both page sizes are packed into one string, so a mismatch shows them side by
        // side.
        assertEquals("2 300x420 300x420", milho.getPdfAssets().size() + " " + first.size.width + "x" + first.size.height
                + " " + milho.getPdfAssets().get(1).size.width + "x" + milho.getPdfAssets().get(1).size.height);
        // Page one has two links in this order: an external URL, then an internal link with a
        // page-coordinate rectangle and pageNumber 1. Page two has no links, so its array stays
        // null rather than empty.
        assertEquals("https://example.com/", ((LinkInfoExternal) first.hyperLinks[0]).url);
        assertEquals(new RectF(40, 95, 200, 115), first.hyperLinks[1].rect);
        assertEquals(1, ((LinkInfoInternal) first.hyperLinks[1]).pageNumber);
        assertNull(milho.getPdfAssets().get(1).hyperLinks);

        // Blocked again so the cafe request stays queued; purgeAndDestroy must then cancel it
        // before it starts.
        manager.addDownloadBlocker(blocker, false);
        CollectionElement cafe = element(_top, "cafe");
        Operation<?> queued = manager.requestArticleDownload(_top, cafe, (Article) cafe.getContentElement(), 1, false);
        manager.purgeAndDestroy();
        assertEquals(OperationState.CANCELLED, queued.getState());
        // Once the manager is destroyed, a new request comes back already CANCELLED, even for
        // milho, which had finished.
        assertEquals(OperationState.CANCELLED, manager.requestArticleDownload(_top, element, milho, 0, false).getState());
    }

    @Test
    public void aPdfArticleWhosePagesCannotBeReadFailsAndStaysUnparsed() throws Exception {
        // Points the pdf attribute at manifest.xml, a file that is served but is not a PDF.
        _delivery.edit("article/milho/article.xml", "pdf=\"milho.pdf\"", "pdf=\"manifest.xml\"");
        CollectionElement element = element(_top, "milho");
        Article milho = (Article) element.getContentElement();
        Operation<?> operation = download(element, milho, false);

        assertEquals(OperationState.FAILED, operation.getState());
        // Installation outlives the parse failure: the files and manifest stay, but the article is
        // left unparsed and the operation ends FAILED.
        assertTrue(milho.isInstalled() && milho.getManifest() != null);
        assertFalse(milho.isParsed());
    }

    /**
     * Builds the update-and-download list for one element under the top collection, starts it and
     * waits. The operation is returned in whatever end state it reached.
     */
    private Operation<?> download(CollectionElement element, Article article, boolean isPrefetch) throws Exception {
        Operation<?> operation = _graph.get(OperationFactory.class).createDynamicContentUpdateAndDownloadOperationList(
                _top, element, article, isPrefetch);
        operation.start();
        complete(operation);
        return operation;
    }

    /**
     * folder.list() returns null for a folder that does not exist, so callers pass only roots that
     * exist. The names are sorted because list guarantees no order.
     */
    private static String files(File folder) {
        String[] names = folder.list();
        Arrays.sort(names);
        return Joiner.on(", ").join(names);
    }
}
