package br.com.galvidor.egl.globorural;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.galvidor.egl.globorural.collectionview.CollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app the way its host does: the launcher activity through the real application and
 * graph, until the first screen settles (bounded); saves target/screens/start.png and prints the
 * texts on screen. Its name matches no test pattern, so only the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final long SETTLE_TIMEOUT_MS = 20000;
    private static final long STEADY_MS = 1000;

    @Test
    public void start() throws Exception {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        // Settled when the texts on screen stay the same for a while.
        long deadline = System.currentTimeMillis() + SETTLE_TIMEOUT_MS;
        List<String> texts = new ArrayList<>();
        long steadySince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - steadySince < STEADY_MS) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = new ArrayList<>();
            collectTexts(root, now);
            if (!now.equals(texts)) {
                texts = now;
                steadySince = System.currentTimeMillis();
            }
            Thread.sleep(100);
        }

        File screenshot = new File("target/screens/start.png");
        screenshot.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", screenshot " + screenshot.getAbsolutePath());
        System.out.println("Texts on screen:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
