package br.com.galvidor.egl.globorural;

import br.com.galvidor.egl.globorural.persistence.ApplicationOpenHelper;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The application as the tests run it (robolectric.properties): the real one, and after each test
 * its database is closed and the one-open-helper guard re-armed, because every test starts the app
 * anew in the same class loader.
 */
public class TestMainApplication extends MainApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            getApplicationGraph().get(ApplicationOpenHelper.class).close();
            Field instanceCount = ApplicationOpenHelper.class.getDeclaredField("_instanceCount");
            instanceCount.setAccessible(true);
            ((AtomicInteger) instanceCount.get(null)).set(0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
