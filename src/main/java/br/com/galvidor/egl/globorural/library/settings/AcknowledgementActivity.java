/*
 * Shows the acknowledgements screen. When a navigation-bar style is configured, it styles the
 * action bar and status bar from that style. It uses the settings style for the window background.
 * It reads an HTML raw resource, parses it into styled text and shows it in a scrollable text
 * view. Dependencies are injected in the constructor, so they are ready before onCreate uses them,
 * and the up button returns through onBackPressed.
 */
package br.com.galvidor.egl.globorural.library.settings;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.chrome.ChromeCustomization;
import br.com.galvidor.egl.globorural.chrome.ChromeStyleDescriptor;
import br.com.galvidor.egl.globorural.chrome.ChromeTextView;
import br.com.galvidor.egl.globorural.chrome.ChromeViewType;
import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.utils.DeviceUtils;
import br.com.galvidor.egl.globorural.utils.DpsActivity;
import br.com.galvidor.egl.globorural.utils.FontUtils;

import java.io.InputStream;

import javax.inject.Inject;

public class AcknowledgementActivity extends DpsActivity {

	// Dependency injection
	@Inject DeviceUtils _deviceUtils;
	@Inject ChromeCustomization _chromeCustomization;
	@Inject FontUtils _fontUtils;

	public AcknowledgementActivity() {
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acknowledgement);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		ChromeStyleDescriptor csd = _chromeCustomization.getStyleDescriptorFor(ChromeViewType.NAVIGATION_BAR_STYLE);
		// A null descriptor means no navigation-bar customization, and the else branch then sets
		// only the stock title.
		if (csd != null) {

			// The built-in title is hidden so the ChromeTextView set as the custom view below is
			// the only title shown.
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);

			if (csd.backgroundColor != null) {
				actionBar.setBackgroundDrawable(new ColorDrawable(csd.backgroundColor));
			}

			ChromeTextView titleView = new ChromeTextView(getBaseContext());
			titleView.setText(R.string.acknowledgements);
			titleView.setCustomStyle(csd, _fontUtils);
			actionBar.setCustomView(titleView);

			// A null drawable leaves the default up indicator in place.
			Drawable backArrow = _chromeCustomization.getCustomDrawable(ChromeViewType.NAVIGATION_BAR_STYLE, R.drawable.ic_action_back_white, false);
			if (backArrow != null) {
				actionBar.setHomeAsUpIndicator(backArrow);
			}

			ChromeStyleDescriptor statusBarStyleDescriptor = _chromeCustomization.getStyleDescriptorFor(ChromeViewType.STATUS_BAR_STYLE);
			if (statusBarStyleDescriptor != null && statusBarStyleDescriptor.backgroundColor != null) {
				Window window = getWindow();

				// The window only paints the status bar color set next when this flag is on, and
				// setStatusBarColor itself exists only from Lollipop (API 21).
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					window.setStatusBarColor(statusBarStyleDescriptor.backgroundColor);
				}
			}

		} else {

			actionBar.setTitle(R.string.acknowledgements);
		}

		_deviceUtils.setOrientation(this);

		// This runs outside the navigation-bar branch, so a settings background color is used even
		// when the action bar is unstyled.
		ChromeStyleDescriptor settingsStyleDescriptor = _chromeCustomization.getStyleDescriptorFor(ChromeViewType.SETTINGS);
		if (settingsStyleDescriptor != null && settingsStyleDescriptor.backgroundColor != null)
			getWindow().setBackgroundDrawable(new ColorDrawable(settingsStyleDescriptor.backgroundColor));

		// add text
		try {
			ChromeTextView textView = findViewById(R.id.text_view);
			textView.setMovementMethod(new ScrollingMovementMethod());
			// The text view is handed to the chrome customization under the same SETTINGS type
			// whose descriptor set the window background.
			_chromeCustomization.registerViews(ChromeViewType.SETTINGS, textView);

			Resources res = getResources();
			InputStream inputStream = res.openRawResource(R.raw.acknowledgement);
			// The buffer is sized by available() and filled by one read call, then decoded with
			// the platform default charset.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();
			String bufferString = new String(buffer);

			Spanned result;
			// API 24 (Nougat) added the overload that takes mode flags, and older releases only
			// have the single-argument form, which parses in the same legacy mode.
			if (Build.VERSION.SDK_INT >= 24) {
				result = Html.fromHtml(bufferString, Html.FROM_HTML_MODE_LEGACY);
			}
			else {
				result = Html.fromHtml(bufferString);
			}
			textView.setText(result);

		} catch (Exception e) {
			// Any failure in finding the view, reading the resource or parsing it is only logged,
			// and the activity still opens without the acknowledgement text.
			DpsLog.e(DpsLogCategory.ACTIVITY, "Failed to display acknowledgement.");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home is the up button enabled in onCreate, and the event still goes on to the
		// superclass, whose result is returned.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
