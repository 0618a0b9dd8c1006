package br.com.galvidor.egl.globorural.placeholder;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener tied to one TestSettingsFragment, which is fixed at construction.
 */
class TestSettingsItemClickListener implements AdapterView.OnItemClickListener {
    final TestSettingsFragment fragment;

    TestSettingsItemClickListener(TestSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
