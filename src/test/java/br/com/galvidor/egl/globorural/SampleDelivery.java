package br.com.galvidor.egl.globorural;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import br.com.galvidor.egl.globorural.browseview.view.BrowseView;
import br.com.galvidor.egl.globorural.collectionview.CollectionActivity;
import br.com.galvidor.egl.globorural.model.Collection;
import br.com.galvidor.egl.globorural.model.Entity;
import br.com.galvidor.egl.globorural.model.Publication;
import br.com.galvidor.egl.globorural.model.factory.EntityFactory;
import br.com.galvidor.egl.globorural.model.joins.CollectionElement;
import br.com.galvidor.egl.globorural.model.vo.EntityDescriptor;
import br.com.galvidor.egl.globorural.operation.Operation;
import br.com.galvidor.egl.globorural.operation.OperationState;
import br.com.galvidor.egl.globorural.persistence.ApplicationOpenHelper;
import br.com.galvidor.egl.globorural.utils.BackdoorUtils;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.delivery.DeliveryServer;

/**
 * For the tests: a rule that starts the delivery stand-in on a temporary copy of the sample
 * content (stubs/content) and points the app at it, stopping it after the test; and the bounded
 * waits and look-ups the tests share.
 */
public final class SampleDelivery extends ExternalResource {

    private static final long TIMEOUT_MS = 20000;

    private final TemporaryFolder _folder = new TemporaryFolder();
    private File _content;
    private String _baseUrl;

    @Override
    protected void before() throws Throwable {
        _folder.create();
        _content = _folder.newFolder("content");
        copy(new File("stubs/content"), _content);
        _baseUrl = DeliveryServer.start(0, _content);
        setBackdoor("{\"DeliveryUrl\": \"" + _baseUrl + "\"}");
    }

    @Override
    protected void after() {
        DeliveryServer.stop();
        _folder.delete();
    }

    public String getBaseUrl() {
        return _baseUrl;
    }

    public File file(String path) {
        return new File(_content, path);
    }

    /**
     * Replaces the text in that file of the copy served.
     */
    public void edit(String path, String text, String replacement) throws Exception {
        File file = file(path);
        Files.asCharSink(file, Charsets.UTF_8).write(Files.asCharSource(file, Charsets.UTF_8).read().replace(text, replacement));
    }

    /**
     * Writes the developer override file (a JSON object of settings) and has the app read it.
     */
    public static void setBackdoor(String json) throws Exception {
        Files.asCharSink(new File(MainApplication.getAppContext().getFilesDir(), BackdoorUtils.BACKDOOR_FILE_NAME), Charsets.UTF_8)
                .write(json);
        MainApplication.getApplication().getApplicationGraph().get(BackdoorUtils.class).loadBackdoorFile();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits (bounded) for the operation to end; an error (not an exception) it failed with is
     * thrown.
     */
    public static void complete(Operation<?> operation) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!operation.isDone() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(operation + " did not end", operation.isDone());
        if (operation.getState() == OperationState.FAILED && !(operation.getThrowable() instanceof Exception)) {
            throw new AssertionError(operation.getThrowable());
        }
    }

    /**
     * The one value the query gives from the app's database.
     */
    public static String text(String query) {
        ApplicationOpenHelper helper = MainApplication.getApplication().getApplicationGraph().get(ApplicationOpenHelper.class);
        return DatabaseUtils.stringForQuery(helper.getReadableDatabase(), query, null);
    }

    /**
     * The entity known only by its link, as the app creates it from one.
     */
    public static Entity shell(EntityDescriptor descriptor, String entityId, String selfHref, String version) {
        descriptor.entityId = entityId;
        descriptor.selfHref = selfHref;
        descriptor.version = version;
        descriptor.isShell = true;
        return MainApplication.getApplication().getApplicationGraph().get(EntityFactory.class).getOrCreateEntity(descriptor);
    }

    /**
     * The publication's top collection element, the publication and its top collection refreshed
     * from the delivery service.
     */
    public static CollectionElement refreshedTop() throws Exception {
        Publication publication = MainApplication.getApplication().getApplicationGraph().get(EntityFactory.class).getOrCreatePublication();
        complete(publication.refresh());
        CollectionElement top = publication.getTopLevelContent();
        complete(((Collection) top.getContentElement()).refresh());
        return top;
    }

    /**
     * The loaded element of the collection whose content has that name.
     */
    public static CollectionElement element(Collection collection, String name) {
        for (CollectionElement element : collection.getLeadingChunk().getElementsClone()) {
            if (element.getContentElement().getName().equals(name)) {
                return element;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Taps the card of that title and returns the view opened.
     */
    public static View open(CollectionActivity activity, String title) throws Exception {
        BrowseView browseView = waitForView(BrowseView.class, activity.findViewById(R.id.collection_container));
        Adapter adapter = browseView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(((CollectionElement) adapter.getItem(i)).getContentElement().getTitle())) {
                browseView.setSelection(i);
                idle();
                browseView.performItemClick(browseView.getChildAt(0), i, i);
                ViewGroup collectionView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.collection_container)).getChildAt(0);
                return collectionView.getChildAt(collectionView.getChildCount() - 1);
            }
        }
        throw new AssertionError("no card " + title);
    }

    /**
     * Waits (bounded) until a view of that type is shown under the root.
     */
    public static <T extends View> T waitForView(Class<T> type, View root) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        List<T> found = new ArrayList<>();
        while (System.currentTimeMillis() < deadline && found.isEmpty()) {
            idle();
            find(root, type, found);
            Thread.sleep(20);
        }
        if (found.isEmpty()) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found.get(0);
    }

    /**
     * Adds the shown views of that type under the view, the view included.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> void find(View view, Class<T> type, List<? super T> found) {
        if (type.isInstance(view) && view.isShown()) {
            found.add((T) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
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
