/*
 * Refreshes a publication, collections, a search and shells with bad responses against the
 * SampleDelivery server, then checks the stored rows through SQL run by SampleDelivery.text. Each
 * entity starts as a shell built from a descriptor, an entity id, an href and an optional version.
 * Its refresh operation is waited on with SampleDelivery.complete before anything is read. Served
 * JSON is edited through the rule to make a new version, paging or a restriction appear. Failures
 * are checked on the operation's throwable rather than caught as exceptions.
 */
package br.com.galvidor.egl.globorural.operation.refresh;

import static br.com.galvidor.egl.globorural.SampleDelivery.complete;
import static br.com.galvidor.egl.globorural.SampleDelivery.shell;
import static br.com.galvidor.egl.globorural.SampleDelivery.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.SampleDelivery;
import br.com.galvidor.egl.globorural.ViewerExceptionCode;
import br.com.galvidor.egl.globorural.collectionview.controller.LoadAtTarget;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.PagedChunk;
import br.com.galvidor.egl.globorural.model.Publication;
import br.com.galvidor.egl.globorural.model.vo.ArticleDescriptor;
import br.com.galvidor.egl.globorural.model.vo.CollectionDescriptor;
import br.com.galvidor.egl.globorural.model.vo.LayoutDescriptor;
import br.com.galvidor.egl.globorural.model.vo.PublicationDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.exceptions.DistributionException;
import br.com.galvidor.egl.globorural.operation.exceptions.ModelObjectException;
import br.com.galvidor.egl.globorural.signal.collection.ISignalingPagedChunk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dagger.ObjectGraph;

/**
 * Entities refreshed from the delivery stand-in serving a copy of the sample publication, and
 * what is stored of them.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    @Rule
    public final SampleDelivery _delivery = new SampleDelivery();

    /**
     * Used only to reach the OperationFactory for the paged load.
     */
    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

    @Test
    public void publicationAndTopCollectionAreStoredAndANewerVersionBecomesTheLatest() throws Exception {
        // A shell with a null version; its refresh stores the publication, whose top-level content
        // is the capa collection.
        Publication publication = (Publication) shell(new PublicationDescriptor(), "globorural", "/publication/globorural", null);
        complete(publication.refresh());
        // The collection reached this way gets its own refresh before its rows are checked.
        Collection top = (Collection) publication.getTopLevelContent().getContentElement();
        complete(top.refresh());

        assertEquals("Publication::::globorural 1 Collection::::capa",
                text("SELECT id || ' ' || version || ' ' || topLevelContentId FROM publication"));
        assertEquals("Collection::::capa Campo e Lavoura Layout::::grade /collection/capa/elements",
                text("SELECT id || ' ' || title || ' ' || layoutId || ' ' || elementsHref FROM collection WHERE NOT isShell"));
        // Card templates joined to the grid layout, each with its index: destaque at 0 and padrao
        // at 1.
        assertEquals("destaque 0, padrao 1", text("SELECT group_concat(t.entityId || ' ' || t.`index`, ', ') FROM layoutcardtemplate j"
                + " JOIN cardtemplate t ON t.id = j.cardTemplateId WHERE j.layoutId = 'Layout::::grade' AND NOT t.isShell"));
        // One row per element in index order: index, content id, card template and isViewable. The
        // banner and dynamic banner rows are stored as not viewable.
        assertEquals("0 Article::::milho;1 CardTemplate::::destaque 1, 1 Article::::cafe;1 CardTemplate::::padrao 1, "
                        + "2 Article::::soja;1 CardTemplate::::padrao 1, 3 Banner::::feira;1 CardTemplate::::padrao 0, "
                        + "4 DynamicBanner::::clima;1 CardTemplate::::padrao 0, 5 Collection::::graos;1 CardTemplate::::padrao 1",
                text("SELECT group_concat(`index` || ' ' || contentElementId || ' ' || cardTemplateId || ' ' || isViewable, ', ')"
                        + " FROM (SELECT * FROM collectionelement WHERE collectionId = 'Collection::::capa' ORDER BY `index`)"));
        // Combines the chunk's total size, six, with the first article's title in one string.
        assertEquals("6 A safra do milho", text("SELECT (SELECT totalSize FROM pagedchunk WHERE collectionId = 'Collection::::capa')"
                + " || ' ' || title FROM article WHERE id = 'Article::::milho;1'"));

        // A second version published on the stand-in.
        _delivery.edit("publication/globorural.json", "\"1\"", "\"2\"");
        complete(publication.refresh());
        // After the second refresh, the unversioned reference keeps the original as current and
        // records version 2 as latest.
        assertEquals("Publication::::globorural Publication::::globorural;2",
                text("SELECT currentVersion || ' ' || latestVersion FROM unversionedreference WHERE entityId = 'globorural'"));
    }

    @Test
    public void elementsLoadPageByPageAndRestrictedOnesStayClosed() throws Exception {
        // Elements come two at a time.
        _delivery.edit("collection/capa.json", "/collection/capa/elements", "/collection/capa/elements?limit=2");
        // Inserts a restrictedCollectionMap ahead of links that maps cafe to assinantes.
        _delivery.edit("collection/capa.json", "\"links\"", "\"restrictedCollectionMap\": { \"cafe\": \"assinantes\" }, \"links\"");
        Collection top = (Collection) shell(new CollectionDescriptor(), "capa", "/collection/capa", null);
        complete(top.refresh());
        PagedChunk chunk = top.getLeadingChunk();
        // The first refresh fills only the first page.
        assertEquals("2 of 6", chunk.currentSize() + " of " + chunk.totalSize());

        // Loading toward target index 3 brings one more page, elements 2 and 3, enough to include
        // index 3.
        complete(start(_graph.get(OperationFactory.class).createCollectionLoadElementsOperation(top, new LoadAtTarget(3))));
        assertEquals("4 of 6", chunk.currentSize() + " of " + chunk.totalSize());
        // One NEXT load brings the last two, which completes the chunk.
        complete(top.loadMoreElements(chunk, ISignalingPagedChunk.LoadMoreOption.NEXT));
        assertTrue(chunk.isComplete());
        // Position 4 holds clima, and its stored index is also 4.
        assertEquals("clima 4", chunk.getElementsClone().get(4).getContentElement().getName() + " " + chunk.getElementsClone().get(4).getIndex());
        // Counted: the six elements; viewable: the articles and the collection, but the restricted one that the entitlement server keeps closed
        assertEquals("6 Article::::milho;1, Article::::soja;1, Collection::::graos;1", text("SELECT count(*) || ' ' || (SELECT group_concat(contentElementId, ', ')"
                + " FROM collectionelement WHERE collectionId = 'Collection::::capa' AND isViewable) FROM collectionelement"
                + " WHERE collectionId = 'Collection::::capa'"));
    }

    @Test
    public void searchGivesItsResultsOrTheNoResultsError() throws Exception {
        // Only milho matches this keyword, so the chunk's total is 1.
        Collection search = search("milho");
        complete(search.refresh());
        PagedChunk results = search.getLeadingChunk();
        assertEquals(1, results.totalSize());
        assertEquals("milho", results.getViewableElement(0).getContentElement().getName());
        // The self href and keyword come from the shell built by search().
        assertEquals("/search?q=milho milho", search.getSelfHref() + " " + search.getSearchKeyword());

        // trator matches nothing, so the refresh fails with a ModelObjectException carrying
        // SEARCH_COLLECTION_NO_RESULTS.
        Operation<?> noResults = search("trator").refresh();
        complete(noResults);
        assertEquals(ViewerExceptionCode.SEARCH_COLLECTION_NO_RESULTS, ((ModelObjectException) noResults.getThrowable()).getErrorCode());
    }

    @Test
    public void wrongStatusOrContentTypeIsADistributionException() throws Exception {
        // Nothing is served at this article href, so the DistributionException carries 404.
        Operation<?> missing = shell(new ArticleDescriptor(), "nada", "/article/nada", null).refresh();
        // A card template href refreshed as a layout gets status 200, yet still fails with
        // BAD_RESPONSE.
        Operation<?> notALayout = shell(new LayoutDescriptor(), "padrao", "/cardTemplate/padrao", null).refresh();
        complete(missing);
        complete(notALayout);
        assertEquals(404, ((DistributionException) missing.getThrowable()).getResponseCode());
        assertEquals(ViewerExceptionCode.BAD_RESPONSE, ((DistributionException) notALayout.getThrowable()).getErrorCode());
        assertEquals(200, ((DistributionException) notALayout.getThrowable()).getResponseCode());
    }

    /**
     * Starts the operation and returns it, so the call can be passed straight to complete.
     */
    private static Operation<?> start(Operation<?> operation) throws Exception {
        operation.start();
        return operation;
    }

    /**
     * Builds a search shell whose entity id and href both carry the keyword; for milho they are
     * search-milho and /search?q=milho.
     */
    private Collection search(String keyword) {
        CollectionDescriptor descriptor = new CollectionDescriptor();
        descriptor.isSearch = true;
        descriptor.searchKeyword = keyword;
        return (Collection) shell(descriptor, "search-" + keyword, "/search?q=" + keyword, null);
    }
}
