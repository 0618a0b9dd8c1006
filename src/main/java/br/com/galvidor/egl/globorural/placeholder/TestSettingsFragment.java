/*
 * Builds a multiple-choice list from every TestSetting constant and checks each row whose boolean
 * preference, keyed by the setting's name, is true; clicks go to a TestSettingsItemClickListener
 * that receives this fragment.
 */
package br.com.galvidor.egl.globorural.placeholder;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.content.MemoryManager;
import br.com.galvidor.egl.globorural.utils.PreferencesService;

import javax.inject.Inject;

/**
 * Lists the test settings and lets the tester switch them on and off.
 */
public class TestSettingsFragment extends ListFragment {

    @Inject PreferencesService _preferencesService;
    @Inject MemoryManager _memoryManager;

    /**
     * Injected in the constructor so both services are set before the framework calls
     * onViewCreated.
     */
    public TestSettingsFragment() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TestSetting[] testSettings = TestSetting.values();
        setListAdapter(new ArrayAdapter<TestSetting>(getActivity(), android.R.layout.simple_list_item_multiple_choice, testSettings));
        ListView listView = getListView();
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        for (int i = 0; i < testSettings.length; ++i) {
            // Row i of the adapter is testSettings[i], so index i checks the matching row; an
            // unset preference leaves the row unchecked.
            listView.setItemChecked(i, _preferencesService.getBoolean(testSettings[i].name, false));
        }
        listView.setOnItemClickListener(new TestSettingsItemClickListener(this));
    }
}
