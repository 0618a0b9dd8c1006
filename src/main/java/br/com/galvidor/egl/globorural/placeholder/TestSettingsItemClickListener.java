/*
 * Toggles the TestSetting behind a tapped list row: it flips the setting's stored preference,
 * mirrors the new value in the ListView check state, and asks TestService to refresh its
 * notification.
 */
package br.com.galvidor.egl.globorural.placeholder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class TestSettingsItemClickListener implements AdapterView.OnItemClickListener {
    final TestSettingsFragment fragment;

    TestSettingsItemClickListener(TestSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold TestSetting items and parent must be a ListView, or the casts here
        // and below throw ClassCastException.
        TestSetting testSetting = (TestSetting) parent.getItemAtPosition(position);
        boolean value = !fragment._preferencesService.getBoolean(testSetting.name, false);
        fragment._preferencesService.setBoolean(testSetting.name, value);
        ((ListView) parent).setItemChecked(position, value);
        TestService.updateTestServiceNotification();
    }
}
