/*
 * Checks reading of the sample articles in the collection activity with native graphics, so views
 * really draw into bitmaps and pixel colours can be asserted. Tests open a PDF article through
 * openPdf, which polls until its pages are laid out and drawn, then reach the enclosing
 * ScrollView2D as a page's grandparent. tap and drag feed MotionEvents to the window's decor view
 * so touches take the normal dispatch path, and drawn renders any view into a fresh bitmap. Other
 * tests cover an HTML article's loaded index file, fit-to-screen sizing after editing the served
 * article JSON, and inflation of the video and wheel layouts.
 */
package br.com.galvidor.egl.globorural.collectionview;

import static br.com.galvidor.egl.globorural.SampleDelivery.find;
import static br.com.galvidor.egl.globorural.SampleDelivery.idle;
import static br.com.galvidor.egl.globorural.SampleDelivery.open;
import static br.com.galvidor.egl.globorural.SampleDelivery.waitForView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.SampleDelivery;
import br.com.galvidor.egl.globorural.content.PdfAssetView;
import br.com.galvidor.egl.globorural.content.ScrollView2D;
import br.com.galvidor.egl.globorural.utils.factories.ViewFactory;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Opening the sample articles from the launcher's browse view, served by the delivery stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadArticleTest {

    @Rule
    public final SampleDelivery _delivery = new SampleDelivery();

    @Test
    public void thePdfArticleShowsItsPagesDrawnAtTheirSizeAndTheHtmlArticleLoadsItsIndex() throws Exception {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        List<PdfAssetView> pages = openPdf(activity, "A safra do milho");
        // Pages sit in a container inside the ScrollView2D, hence two getParent steps; the
        // fit-to-screen test reads that container's left edge.
        ScrollView2D scrollView = (ScrollView2D) pages.get(0).getParent().getParent();
        assertEquals(2, pages.size());
        for (PdfAssetView page : pages) {
            // 300 by 420 points, fitted to the width.
            assertEquals(scrollView.getWidth(), page.getWidth());
            // Height follows the page's 420/300 aspect; for example, a 480 px wide scroll view
            // gives round(420 × 480 / 300) = 672 px.
            assertEquals(Math.round(420f * scrollView.getWidth() / 300), page.getHeight());
            Bitmap drawn = drawn(page);
            // Pixels are sampled at the centre, on the left edge and on the last row, so both the
            // page's interior and its edges at the measured size are checked.
            assertEquals(Color.WHITE, drawn.getPixel(page.getWidth() / 2, page.getHeight() / 2));
            assertEquals(Color.DKGRAY, drawn.getPixel(0, page.getHeight() / 2));
            assertEquals(Color.DKGRAY, drawn.getPixel(page.getWidth() / 2, page.getHeight() - 1));
        }

        activity.onBackPressed();
        WebView webView = waitForView(WebView.class, open(activity, "Cafe de montanha"));
        // The shadow records the last URL given to loadUrl; its path is read as a local file to
        // confirm it is the article's index.
        File index = new File(Uri.parse(shadowOf(webView).getLastLoadedUrl()).getPath());
        assertTrue(index.getPath().endsWith("index.html"));
        assertTrue(Files.asCharSource(index, Charsets.UTF_8).read().contains("<h1>Cafe de montanha</h1>"));
    }

    @Test
    public void aTapOnALinkOfAPdfPageFollowsItAndATapElsewhereDoesNothing() throws Exception {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        List<PdfAssetView> pages = openPdf(activity, "A safra do milho");
        PdfAssetView first = pages.get(0);
        ScrollView2D scrollView = (ScrollView2D) first.getParent().getParent();

        // External link at (40, 65)-(200, 85) of the first page, in points.
        tap(activity, first, 120, 75);
        // getNextStartedActivity removes the intent it returns, so a later null means nothing new
        // was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/", intent.getDataString());

        // (120, 200) lies outside both link rectangles, so nothing starts and the view does not
        // scroll.
        tap(activity, first, 120, 200);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, scrollView.getScrollY());

        // Internal link at (40, 95)-(200, 115), to the second page.
        tap(activity, first, 120, 105);
        // The internal link scrolls until the second page's top is at the view's top.
        assertEquals(pages.get(1).getTop(), scrollView.getScrollY());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDragScrollsThePagesWithinTheirBoundsAndAFlingCarriesOn() throws Exception {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        List<PdfAssetView> pages = openPdf(activity, "A safra do milho");
        ScrollView2D scrollView = (ScrollView2D) pages.get(0).getParent().getParent();
        // The largest scroll is the bottom of the second, last page minus the viewport height.
        int maxScrollY = pages.get(1).getBottom() - scrollView.getHeight();

        // Moving the finger up 300 px (400 to 100) scrolls down 300, and scrollX stays 0 despite
        // the 50 px sideways move because the pages are no wider than the view.
        drag(activity, 200, 400, 150, 100, false);
        assertEquals(300, scrollView.getScrollY());
        assertEquals(0, scrollView.getScrollX());
        // A 400 px drag goes past the end and is clamped to maxScrollY.
        drag(activity, 200, 400, 200, 0, false);
        assertEquals(maxScrollY, scrollView.getScrollY());
        // Dragging down 300 px scrolls back by exactly 300.
        drag(activity, 200, 100, 200, 400, false);
        assertEquals(maxScrollY - 300, scrollView.getScrollY());

        // An upward fling of 200 px, released 40 ms after the down, starting from maxScrollY -
        // 300.
        drag(activity, 200, 400, 200, 200, true);
        // Frames: each draw lets the scroller move on.
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            drawn(activity.getWindow().getDecorView());
        }
        // The fling ends clamped at the bottom bound rather than past it.
        assertEquals(maxScrollY, scrollView.getScrollY());
    }

    @Test
    public void aFitToScreenArticleShowsEachPageWholeOnTheScreen() throws Exception {
        // Inserts the fit-to-screen flag before the title key of the served article JSON, before
        // the activity loads it.
        _delivery.edit("article/milho.json", "\"title\"", "\"isFitToScreen\": true, \"title\"");
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        PdfAssetView page = openPdf(activity, "A safra do milho").get(0);
        ScrollView2D scrollView = (ScrollView2D) page.getParent().getParent();

        assertEquals(scrollView.getHeight(), page.getHeight());
        // Fit to screen scales by height instead; for example, a 700 px tall view gives a width of
        // round(300 × 700 / 420) = 500 px.
        assertEquals(Math.round(300f * scrollView.getHeight() / 420), page.getWidth());
        View pages = (View) page.getParent();
        // The page container is centred horizontally: its left edge is half the unused width.
        assertEquals((scrollView.getWidth() - page.getWidth()) / 2, pages.getLeft());
    }

    @Test
    public void theVideoAndWheelLayoutsInflate() {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ViewFactory viewFactory = MainApplication.getApplication().getApplicationGraph().get(ViewFactory.class);
        FrameLayout container = new FrameLayout(activity);
        // Both inflate calls are expected to leave the container empty and the fullscreen video
        // view to have no children, while the spinning wheel card's first child is a ProgressBar.
        viewFactory.inflateVideoOverlayView(activity, container);
        viewFactory.inflateVideoControls(activity, container);
        assertEquals(0, container.getChildCount());
        assertEquals(0, viewFactory.createFullscreenVideoView(activity).getChildCount());
        assertTrue(((ViewGroup) viewFactory.createSpinningWheelCardView(container)).getChildAt(0) instanceof ProgressBar);
    }

    /**
     * Opens the card and waits (bounded) until its PDF pages are drawn.
     */
    private static List<PdfAssetView> openPdf(CollectionActivity activity, String title) throws Exception {
        View articleView = open(activity, title);
        List<PdfAssetView> pages = new ArrayList<>();
        // For up to 20 seconds each round runs the looper, collects the pages again and returns
        // once the first page has a width and the last page draws white at mid-width, 10 rows
        // down.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            // Cleared because find appends; otherwise views from earlier rounds would pile up.
            pages.clear();
            find(articleView, PdfAssetView.class, pages);
            if (!pages.isEmpty() && pages.get(0).getWidth() > 0
                    && drawn(pages.get(pages.size() - 1)).getPixel(pages.get(0).getWidth() / 2, 10) == Color.WHITE) {
                return pages;
            }
            Thread.sleep(20);
        }
        // Reached only when the deadline passes.
        throw new AssertionError("no PDF page drawn");
    }

    /**
     * A single tap at a point of the page, in points, through the window.
     */
    private static void tap(CollectionActivity activity, PdfAssetView page, float x, float y) {
        int[] location = new int[2];
        page.getLocationOnScreen(location);
        // Pages are 300 points wide, so this maps points to pixels; for example, a 600 px page
        // gives scale 2, and (120, 75) lands 240, 150 px from the page's top left.
        float scale = page.getWidth() / 300f;
        long now = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, location[0] + x * scale, location[1] + y * scale, 0));
        // The up comes 50 ms after the down, a short press; idling 500 ms afterwards lets any
        // handling posted with a delay run before results are checked.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, location[0] + x * scale, location[1] + y * scale, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A drag through the window, released at once (a fling) or after holding still.
     */
    private static void drag(CollectionActivity activity, float fromX, float fromY, float toX, float toY, boolean fling) {
        long now = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Four moves 10 ms apart split the path evenly; for example, 400 to 100 gives y = 325,
        // 250, 175, 100.
        for (int step = 1; step <= 4; step++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * step, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4, 0));
        }
        // For a fling, the last events come 40 ms after the down so the velocity stays high;
        // otherwise they come 300 ms after the down, a still pause so the release carries little
        // velocity.
        long up = fling ? now + 40 : now + 300;
        decor.dispatchTouchEvent(MotionEvent.obtain(now, up, MotionEvent.ACTION_MOVE, toX, toY, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, up, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap drawn(View view) {
        // Math.max(1, …) is needed because createBitmap rejects zero sizes, which a view not yet
        // laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
