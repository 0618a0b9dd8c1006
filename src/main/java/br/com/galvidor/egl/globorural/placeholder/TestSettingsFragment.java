package br.com.galvidor.egl.globorural.placeholder;

import android.support.v4.app.Fragment;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.content.MemoryManager;
import br.com.galvidor.egl.globorural.utils.PreferencesService;

import javax.inject.Inject;

/**
 * Lists the test settings and lets the tester switch them on and off.
 */
public class TestSettingsFragment extends Fragment {

    @Inject PreferencesService _preferencesService;
    @Inject MemoryManager _memoryManager;

    public TestSettingsFragment() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }
}
