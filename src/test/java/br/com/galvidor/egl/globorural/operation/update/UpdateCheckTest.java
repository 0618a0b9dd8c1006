/*
 * Checks update detection for a collection, the publication and a shared resource, where a new
 * version is made by editing the JSON that SampleDelivery serves. One test drives a real
 * CollectionActivity through Robolectric and polls its view tree for the update pill. The other
 * tests call the checks directly and read the unversionedreference table. Shared-resource checks
 * go through the OperationManager, which returns null for a request inside the task type's
 * throttle window; the Robolectric clock is moved forward to get past it. The file's own complete
 * throws when an operation ends FAILED, so every operation it waits on must succeed.
 */
package br.com.galvidor.egl.globorural.operation.update;

import static br.com.galvidor.egl.globorural.SampleDelivery.idle;
import static br.com.galvidor.egl.globorural.SampleDelivery.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.SampleDelivery;
import br.com.galvidor.egl.globorural.browseview.view.UpdatePill;
import br.com.galvidor.egl.globorural.collectionview.CollectionActivity;
import br.com.galvidor.egl.globorural.model.Article;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.Publication;
import br.com.galvidor.egl.globorural.model.SharedResource;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationFactory;
import br.com.galvidor.egl.globorural.operation.OperationManager;
import br.com.galvidor.egl.globorural.operation.OperationState;
import br.com.galvidor.egl.globorural.operation.OperationTaskType;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

import dagger.ObjectGraph;

/**
 * Job 8: update checks against the delivery stand-in serving a copy of the sample publication;
 * a new version is published by changing the copy.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public final SampleDelivery _delivery = new SampleDelivery();

    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

    @Test
    public void aNewVersionFoundOnResumeBecomesTheLatestAndThePillShowsItWhenTapped() throws Exception {
        // setup() drives the activity through its lifecycle up to resumed.
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
        // The first wait only requires the pill to be in the view tree.
        UpdatePill pill = waitForPill(controller.get(), false);

        // Both the version and the title change, so the action bar title shows which version is on
        // screen.
        _delivery.edit("collection/capa.json", "\"version\": \"1\"", "\"version\": \"2\"");
        _delivery.edit("collection/capa.json", "\"Campo e Lavoura\"", "\"Capa nova\"");
        // Pausing and resuming the activity leads to the check that finds version 2.
        controller.pause().resume();
        pill = waitForPill(controller.get(), true);
        // Current stays on the first version while latest points at ;2, until the pill is tapped.
        assertEquals("Collection::::capa Collection::::capa;2",
                text("SELECT currentVersion || ' ' || latestVersion FROM unversionedreference WHERE entityId = 'capa'"));

        // The loop runs idle() and polls every 20 ms, for at most 20 seconds, until the action bar
        // shows the new title.
        pill.performClick();
        long deadline = System.currentTimeMillis() + 20000;
        while (!"Capa nova".equals(controller.get().getSupportActionBar().getTitle()) && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(20);
        }
        assertEquals("Capa nova", controller.get().getSupportActionBar().getTitle());
        // After the switch the pill is still in the tree but no longer shown, and current has
        // moved to ;2.
        assertFalse(waitForPill(controller.get(), false).isShown());
        assertEquals("Collection::::capa;2", text("SELECT currentVersion FROM unversionedreference WHERE entityId = 'capa'"));
    }

    @Test
    public void thePublicationsSameVersionOnlyRenewsTheTokenAndANewOneBringsInItsNewTopCollection() throws Exception {
        // The publication is refreshed before its reference is taken, so the token read below
        // comes from that refresh.
        Publication publication = _graph.get(EntityFactory.class).getOrCreatePublication();
        complete(publication.refresh());
        UnversionedReference<Publication> reference = _graph.get(EntityFactory.class)
                .getOrCreateUnversionedReference(publication.getEntityId(), publication);
        String token = publication.getEdgeAuthToken().token;

        // With nothing changed on the server, the check still renews the edge auth token, and
        // latest stays the same publication.
        complete(reference.checkForUpdate(false, true));
        assertNotEquals(token, publication.getEdgeAuthToken().token);
        assertEquals(publication.getId(), reference.getLatest().getId());

        // The second version names another top collection.
        Files.copy(_delivery.file("collection/capa.json"), _delivery.file("collection/safra.json"));
        // The copy gets safra as its id and in its self href; the publication then moves to
        // version 2 and names safra.
        _delivery.edit("collection/safra.json", "\"capa\"", "\"safra\"");
        _delivery.edit("collection/safra.json", "/collection/capa\"", "/collection/safra\"");
        _delivery.edit("publication/globorural.json", "\"1\"", "\"2\"");
        _delivery.edit("publication/globorural.json", "capa", "safra");
        complete(reference.checkForUpdate(false, true));
        assertEquals("Publication::::globorural;2", reference.getLatest().getId());
        // The new top collection is stored as a full entity (isShell 0) with the title copied from
        // capa.
        assertEquals("Collection::::safra Campo e Lavoura 0",
                text("SELECT id || ' ' || title || ' ' || isShell FROM collection WHERE entityId = 'safra'"));
    }

    @Test
    public void anUnchangedSharedResourceIsNotFlaggedAChangedOneIsAndRequestsInsideTheThrottleAreNotSent() throws Exception {
        Collection top = (Collection) SampleDelivery.refreshedTop().getContentElement();
        // Index 1 of the first page is cafe. Opening it stores the estilo reference that is
        // queried next.
        open(top, top.getLeadingChunk().getElementsClone().get(1));
        @SuppressWarnings("unchecked")
        UnversionedReference<SharedResource> estilo = UnversionedReference.getDao().queryForId("estilo");

        Operation<?> unchanged = check(estilo, top);
        complete(unchanged);
        assertEquals(OperationState.COMPLETED, unchanged.getState());
        // tryAutoUpdate stays 0 while the served file is unchanged.
        assertEquals("0", text("SELECT tryAutoUpdate FROM unversionedreference WHERE entityId = 'estilo'"));

        // Changed on the server, but asked about again inside the throttle window: nothing is sent.
        File json = _delivery.file("sharedResource/estilo.json");
        // The file's modification time is moved one hour (3600000 ms) later, which marks it as
        // changed here.
        assertTrue(json.setLastModified(json.lastModified() + 3600000));
        // Asked again right after the first check, so the manager creates no operation.
        assertNull(check(estilo, top));
        // Moving the Robolectric clock one nanosecond past the throttle duration puts the next
        // request outside the window.
        ShadowSystemClock.advanceBy(Duration.ofNanos(OperationTaskType.SHARED_RESOURCE_UPDATE_CHECK.getThrottleDurationNs() + 1));
        complete(check(estilo, top));
        // The change is now seen, and the reference is flagged for automatic update.
        assertEquals("1", text("SELECT tryAutoUpdate FROM unversionedreference WHERE entityId = 'estilo'"));
    }

    @Test
    public void aNewerSharedResourceVersionIsDownloadedAndMadeCurrentWhenTheContentOpensAndTheFlagIsCleared() throws Exception {
        Collection top = (Collection) SampleDelivery.refreshedTop().getContentElement();
        CollectionElement cafe = SampleDelivery.element(top, "cafe");
        open(top, cafe);
        @SuppressWarnings("unchecked")
        UnversionedReference<SharedResource> estilo = UnversionedReference.getDao().queryForId("estilo");

        // Version 2 adds a file; the article's manifest.json names it.
        Files.asCharSink(_delivery.file("sharedResource/estilo/verde.css"), Charsets.UTF_8).write("p { color: green; }");
        // The resource's file list gains verde.css, and its version becomes 2.
        _delivery.edit("sharedResource/estilo.json", "\"estilo.css\"", "\"estilo.css\", \"verde.css\"");
        _delivery.edit("sharedResource/estilo.json", "\"version\": \"1\"", "\"version\": \"2\"");
        _delivery.edit("article/cafe/manifest.json", "\"version\": \"1\"", "\"version\": \"2\"");
        File json = _delivery.file("sharedResource/estilo.json");
        // Same one-hour move of the modification time as in the previous test, so the check sees a
        // change.
        assertTrue(json.setLastModified(json.lastModified() + 3600000));
        // The check only sets the flag; version 2 is not yet current.
        complete(check(estilo, top));
        assertEquals("1", text("SELECT tryAutoUpdate FROM unversionedreference WHERE entityId = 'estilo'"));

        // Opening cafe again makes version 2 current and clears the flag.
        open(top, cafe);
        assertEquals("SharedResource::::estilo;2 0",
                text("SELECT currentVersion || ' ' || tryAutoUpdate FROM unversionedreference WHERE entityId = 'estilo'"));
        // The folder of the new current version holds the added file.
        assertTrue(new File(estilo.getCurrent().getRoot(), "verde.css").isFile());
    }

    /**
     * Brings the content of the element up to date and downloads it, as opening it does.
     */
    private void open(Collection collection, CollectionElement element) throws Exception {
        // Same update-and-download list as the purge test uses, started here and waited on.
        Operation<?> download = _graph.get(OperationFactory.class).createDynamicContentUpdateAndDownloadOperationList(
                collection, element, (Article) element.getContentElement(), false);
        download.start();
        complete(download);
    }

    /**
     * Requests the check as the collection view does, but to be handed the operation; starts it.
     */
    private Operation<?> check(UnversionedReference<SharedResource> reference, Collection parent) throws Exception {
        // The entity id keys the request, and the last argument is true. A null return means the
        // manager refused the request, which the throttle test expects, so start is only called on
        // a real operation.
        Operation<?> check = _graph.get(OperationManager.class).requestOperation(OperationTaskType.SHARED_RESOURCE_UPDATE_CHECK,
                reference.getEntityId(), new SharedResourceUpdateCheckOperationCreator(reference, parent,
                        _graph.get(OperationFactory.class)), true);
        if (check != null) {
            check.start();
        }
        return check;
    }

    /**
     * Waits (bounded) until the browse page's update pill is shown or, with shown false, exists.
     */
    private static UpdatePill waitForPill(CollectionActivity activity, boolean shown) throws InterruptedException {
        // Polls every 20 ms for at most 20 seconds, running idle() before each look, so pending
        // work can update the views.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            UpdatePill pill = findPill(activity.getWindow().getDecorView());
            // With shown false, a pill counts whether or not it is visible.
            if (pill != null && (!shown || pill.isShown())) {
                return pill;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(shown ? "no update pill shown" : "no update pill");
    }

    /**
     * Searches the view tree depth first and returns the first UpdatePill found, or null when
     * there is none.
     */
    private static UpdatePill findPill(View view) {
        if (view instanceof UpdatePill) {
            return (UpdatePill) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                UpdatePill pill = findPill(((ViewGroup) view).getChildAt(i));
                if (pill != null) {
                    return pill;
                }
            }
        }
        return null;
    }

    /**
     * Waits (bounded) for the operation to end, which it must not do failed.
     */
    private static void complete(Operation<?> operation) throws InterruptedException {
        // This file's tests call complete unqualified, which resolves to this method rather than
        // to SampleDelivery's. After waiting, a FAILED operation is rethrown as an AssertionError
        // whose cause is its throwable.
        SampleDelivery.complete(operation);
        if (operation.getState() == OperationState.FAILED) {
            throw new AssertionError(operation.getThrowable());
        }
    }
}
