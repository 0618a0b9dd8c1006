package br.com.galvidor.egl.globorural.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;

import com.adobe.mobile.Analytics;

/**
 * Receives the install referrer broadcast and passes the intent on to Analytics for acquisition
 * tracking.
 */
public class InstallReferrerReceiver extends BroadcastReceiver
{
	// This class is called by the Android system to process a referring intent. Do not put any UI/Activity handling in this class.

	@Override
	public void onReceive(Context context, Intent intent)
	{
		DpsLog.i(DpsLogCategory.ACQUISITION_TRACKING, "Install Referrer received.");
		// onReceive runs on the main thread, so work here has to stay short.
		Analytics.processReferrer(context, intent);
	}
}
