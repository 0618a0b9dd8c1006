/*
 * Hosts the settings screen: it styles the action bar and status bar from chrome style
 * descriptors, then places a settings fragment in the window's content root. A custom styled title
 * and back arrow are used only when the navigation descriptor has a primary color. Otherwise the
 * stock title is kept even if the bar background is colored. No layout is set, so the fragment
 * supplies all of the content.
 */
package br.com.galvidor.egl.globorural.library.settings;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.chrome.ChromeStyleDescriptor;
import br.com.galvidor.egl.globorural.chrome.ChromeTextView;
import br.com.galvidor.egl.globorural.chrome.ChromeViewType;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.DpsActivity;
import br.com.galvidor.egl.globorural.utils.FontUtils;

import javax.inject.Inject;

public class SettingsActivity extends DpsActivity {

	// Dependency injection
	@Inject DeviceUtils _deviceUtils;
	@Inject ChromeCustomization _chromeCustomization;
	@Inject FontUtils _fontUtils;

	/**
	 * Fields are injected at construction so they are set before onCreate reads them.
	 */
	public SettingsActivity() {
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		ChromeStyleDescriptor csd = _chromeCustomization.getStyleDescriptorFor(ChromeViewType.NAVIGATION_BAR_STYLE);
		if (csd != null) {

			// The background color is applied whether or not a primary color exists.
			if (csd.backgroundColor != null) {
				actionBar.setBackgroundDrawable(new ColorDrawable(csd.backgroundColor));
			}
			// Only with a primary color is the title replaced by a styled ChromeTextView, and
			// otherwise the plain title is set.
			if (csd.primaryColor != null) {

				actionBar.setDisplayShowCustomEnabled(true);
				actionBar.setDisplayShowTitleEnabled(false);

				ChromeTextView titleView = new ChromeTextView(getBaseContext());
				titleView.setText(R.string.menu_settings);
				titleView.setCustomStyle(csd, _fontUtils);
				actionBar.setCustomView(titleView);

				Drawable backArrow = _chromeCustomization.getCustomDrawable(ChromeViewType.NAVIGATION_BAR_STYLE, R.drawable.ic_action_back_white, false);
				if (backArrow != null) {
					actionBar.setHomeAsUpIndicator(backArrow);
				}

			} else {
				actionBar.setTitle(R.string.menu_settings);
			}

			// Status bar styling depends only on its own descriptor, not on the primary color, and
			// the flag is needed for the color, which the API accepts only from Lollipop, to be
			// drawn.
			ChromeStyleDescriptor statusBarStyleDescriptor = _chromeCustomization.getStyleDescriptorFor(ChromeViewType.STATUS_BAR_STYLE);
			if (statusBarStyleDescriptor != null && statusBarStyleDescriptor.backgroundColor != null) {
				Window window = getWindow();

				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					window.setStatusBarColor(statusBarStyleDescriptor.backgroundColor);
				}
			}

		} else {

			actionBar.setTitle(R.string.menu_settings);
		}

		_deviceUtils.setOrientation(this);
		SettingsFragment fragment = new SettingsFragment();
		// The fragment is created with new, so its dependencies are injected here by hand before
		// it is attached.
		MainApplication.getApplication().getApplicationGraph().inject(fragment);
		// Since no layout was set, android.R.id.content is the activity's root content view, and
		// replace swaps out any fragment already in it.
		getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up navigation acts like the back button, and the superclass still receives the event and
		// supplies the return value.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
