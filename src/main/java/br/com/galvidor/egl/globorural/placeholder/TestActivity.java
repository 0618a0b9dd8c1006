package br.com.galvidor.egl.globorural.placeholder;

import android.os.Bundle;

import br.com.galvidor.egl.globorural.utils.DpsActivity;

/**
 * Hosts the test tools; the test service's notification opens it. It is not in the graph's
 * inject list, so it does not inject itself.
 */
public class TestActivity extends DpsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new TestSettingsFragment())
                    .add(new TestDpsDownloadTaskFragment(), TestDpsDownloadTaskFragment.class.getSimpleName())
                    .add(new SdcardBrowserFragment(), SdcardBrowserFragment.class.getSimpleName())
                    .commit();
        }
    }
}
