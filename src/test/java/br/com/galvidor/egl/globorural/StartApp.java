package br.com.galvidor.egl.globorural;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.galvidor.egl.globorural.collectionview.CollectionActivity;
import br.com.galvidor.egl.globorural.collectionview.view.SplashScreenView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.delivery.DeliveryServer;

/**
 * Runs the app the way its host does: starts the delivery stand-in on the sample content and
 * points the app at it through the developer override file, then runs the launcher activity
 * through the real application and graph until the splash is gone and the screen settles
 * (bounded); saves target/screens/start.png and prints the texts on screen and the dialog shown
 * over them, if any. Its name matches no test pattern, so only the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final long SETTLE_TIMEOUT_MS = 20000;
    private static final long STEADY_MS = 1000;
    private static final String SPLASH = "(splash)";
    private static final String IMAGE = "(image)";

    @Test
    public void start() throws Exception {
        String deliveryUrl = DeliveryServer.start(0, new File("stubs/content"));
        SampleDelivery.setBackdoor("{\"DeliveryUrl\": \"" + deliveryUrl + "\", \"WebAuthenticationUrl\": \"" + deliveryUrl
                + "/signin{?uuid,bundleId,bundleVersion,redirectUrl}\"}");

        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        // Settled when the splash is gone and the texts and images on screen stay the same for a while.
        long deadline = System.currentTimeMillis() + SETTLE_TIMEOUT_MS;
        List<String> texts = new ArrayList<>();
        long steadySince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline
                && (texts.contains(SPLASH) || System.currentTimeMillis() - steadySince < STEADY_MS)) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = new ArrayList<>();
            collectTexts(root, now);
            if (!now.equals(texts)) {
                texts = now;
                steadySince = System.currentTimeMillis();
            }
            Thread.sleep(100);
        }
        texts.removeAll(Collections.singleton(IMAGE));
        DeliveryServer.stop();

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
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over it: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof SplashScreenView) {
            texts.add(SPLASH);
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            texts.add(IMAGE);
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
