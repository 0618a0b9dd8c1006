/*
 * Checks how image files become bitmaps. Each test writes a solid-color PNG into a JUnit temporary
 * folder, then decodes it in one of two ways: through the renderer taken from the Dagger
 * application graph, or directly through BitmapFactory. The render helper points a RasterAsset at
 * the file and blocks on the renderer's load future, so the decode itself runs off the test
 * thread. Within a test, BitmapFactory and its pool are fetched from the same graph each time. The
 * tests rely on this: a bitmap released in one step is expected back by the next decode of the
 * same size. Native graphics mode gives real pixel data, so colors written into the PNG can be
 * read back.
 */
package br.com.galvidor.egl.globorural.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.articlemodel.RasterAsset;
import br.com.galvidor.egl.globorural.content.LoadPriority;
import br.com.galvidor.egl.globorural.content.RendererFactory;
import br.com.galvidor.egl.globorural.utils.PreferencesService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import dagger.ObjectGraph;

/**
 * Raster assets decoded through their renderer, the bitmap pool and the memory manager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapDecodeTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards. Within one test every file
     * name must be new, because newFile refuses a file that already exists.
     */
    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    /**
     * Every BitmapFactory, RendererFactory and PreferencesService used below comes from this
     * graph. Pool and preference changes made in one step are therefore visible to the next step.
     */
    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

    @Test
    public void aLargeImageDecodesAtTheSampleSizeThatFitsTheMaximum() throws Exception {
        // 5000 / 2048 needs a sample size of 4 (2 would leave 2500).
        RefCountedBitmap decoded = render(image("large.png", 5000, 20, Color.RED));
        // Both sides shrink by the same factor, so the 20-pixel height becomes 20 / 4 = 5.
        assertEquals(2048, BitmapFactory.MAX_BITMAP_SIZE);
        assertEquals(1250, decoded.getBitmap().getWidth());
        assertEquals(5, decoded.getBitmap().getHeight());
        // Pixel (600, 2) lies inside the 1250x5 result. With a solid fill, any pixel inside it
        // must still be red.
        assertEquals(Color.RED, decoded.getBitmap().getPixel(600, 2));
    }

    @Test
    public void aFileDecodedWithoutThePoolIsSampledToTheMaximumBeforeItIsScaledToTheBox() throws Exception {
        // 5001x1503 at sample size 4 is 1250x375, scaled to 3000x900; at full size it would scale to 3000x901.
        Bitmap decoded = _graph.get(BitmapFactory.class).decodeFileWithoutBitmapPool(image("wide.png", 5001, 1503, Color.RED), 3000, 3000);
        // The width ratio sets the scale: 3000 / 1250 = 2.4, and 375 × 2.4 = 900. The height
        // therefore shows whether sampling happened before scaling.
        assertEquals(3000, decoded.getWidth());
        assertEquals(900, decoded.getHeight());
        // Sampled to the box's size already: the decoded bitmap itself is handed back, not recycled.
        decoded = _graph.get(BitmapFactory.class).decodeFileWithoutBitmapPool(image("fits.png", 800, 600, Color.BLUE), 400, 300);
        // Halving 800x600 lands exactly on the 400x300 box. The center pixel confirms that the
        // returned bitmap holds the decoded image.
        assertEquals(400, decoded.getWidth());
        assertEquals(Color.BLUE, decoded.getPixel(200, 150));
        // A file that is no image gives no bitmap.
        assertNull(_graph.get(BitmapFactory.class).decodeFileWithoutBitmapPool(_folder.newFile("note.txt"), 400, 300));
    }

    @Test
    public void aReleasedBitmapIsReusedByTheNextDecodeOfItsSize() throws Exception {
        RefCountedBitmap first = render(image("red.png", 100, 50, Color.RED));
        Bitmap pooled = first.getBitmap();
        // Releasing hands the 100x50 bitmap back. The next assertions show it went into the pool
        // rather than being freed.
        first.release();

        RefCountedBitmap second = render(image("blue.png", 100, 50, Color.BLUE));
        // The same object now holds new pixels: the pooled bitmap was reused as the decode target
        // and overwritten with blue.
        assertSame(pooled, second.getBitmap());
        assertEquals(Color.BLUE, second.getBitmap().getPixel(50, 25));
        // Another size gets a bitmap of its own.
        assertEquals(30, render(image("small.png", 30, 30, Color.RED)).getBitmap().getWidth());
    }

    @Test
    public void whileLowMemoryIsSimulatedThePoolIsDrainedBeforeAPdfPageIsCopied() throws Exception {
        BitmapFactory bitmapFactory = _graph.get(BitmapFactory.class);
        Bitmap page = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        RefCountedBitmap first = render(image("red.png", 100, 50, Color.RED));
        Bitmap pooled = first.getBitmap();
        first.release();

        // With the low-memory flag unset, copying a page leaves the pooled bitmap alone.
        assertEquals(30, bitmapFactory.copyAndCreateRefCountedPdfBitmap(page).getBitmap().getWidth());
        assertFalse(pooled.isRecycled());

        // This preference makes the factory act as if memory were low. The next copy must first
        // drain the pool, which recycles the bitmap it held.
        _graph.get(PreferencesService.class).setBoolean("SimulateLowMemoryCondition", true);
        assertEquals(40, bitmapFactory.copyAndCreateRefCountedPdfBitmap(page).getBitmap().getHeight());
        assertTrue(pooled.isRecycled());
    }

    /**
     * Runs the full renderer path for one file at IN_VIEW priority. A load that takes longer than
     * ten seconds ends the test with a TimeoutException.
     */
    private RefCountedBitmap render(File image) throws Exception {
        RasterAsset asset = new RasterAsset();
        asset.uri = Uri.fromFile(image);
        return _graph.get(RendererFactory.class).rendererForAsset(asset).load(LoadPriority.IN_VIEW, 1)
                .get(10, TimeUnit.SECONDS);
    }

    /**
     * PNG is lossless and ignores the quality argument, so every decoded pixel comes back as
     * exactly the given color.
     */
    private File image(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = _folder.newFile(name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
