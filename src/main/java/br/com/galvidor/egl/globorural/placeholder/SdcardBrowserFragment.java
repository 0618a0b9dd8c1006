/*
 * A support Fragment with no content of its own: it reports its onStart and onStop to
 * ApplicationStateMonitor as activity start and stop. It keeps the Trace handed to it through
 * TraceFieldInterface in _nr_trace.
 */
package br.com.galvidor.egl.globorural.placeholder;

import android.support.v4.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class SdcardBrowserFragment extends Fragment implements TraceFieldInterface {

    private Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }

    @Override
    public void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
