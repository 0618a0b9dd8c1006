/*
 * Checks that the launcher starts through the application and its graph, both at first start and
 * after recreation: the activity becomes the current one, has a HUD controller and holds exactly
 * one CollectionFragment whose view sits in collection_container and begins with the splash.
 * Pausing it must clear the current activity.
 */
package br.com.galvidor.egl.globorural.collectionview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.collectionview.view.SplashScreenView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Test
    public void launcherStartsThroughTheGraphWithOneFragmentAlsoAfterRecreation() {
        // The application Robolectric created must be the one the app reaches statically.
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.getApplication());
        assertNotNull(MainApplication.getApplication().getApplicationGraph());

        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
        assertShowsOneCollectionFragmentWithSplash(controller.get());

        controller.recreate();
        assertShowsOneCollectionFragmentWithSplash(controller.get());

        controller.pause();
        // Pausing clears the current activity.
        assertNull(MainApplication.getCurrentActivity());
    }

    private static void assertShowsOneCollectionFragmentWithSplash(CollectionActivity activity) {
        assertSame(activity, MainApplication.getCurrentActivity());
        assertNotNull(activity.getHudViewController());
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Exactly one, so recreation must not leave a restored fragment beside a new one.
        assertEquals(1, fragments.size());
        Fragment fragment = fragments.get(0);
        assertTrue(fragment instanceof CollectionFragment);
        assertSame(activity.findViewById(R.id.collection_container), fragment.getView().getParent());
        // The splash is the fragment view's first child right after setup.
        assertTrue(((ViewGroup) fragment.getView()).getChildAt(0) instanceof SplashScreenView);
    }
}
