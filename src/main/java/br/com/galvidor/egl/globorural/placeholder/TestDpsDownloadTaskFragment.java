package br.com.galvidor.egl.globorural.placeholder;

import android.support.v4.app.Fragment;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadManager;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * Lets the tester try downloads through the download manager.
 */
public class TestDpsDownloadTaskFragment extends Fragment {

    @Inject ThreadUtils _threadUtils;
    @Inject DpsDownloadManager _downloadManager;

    public TestDpsDownloadTaskFragment() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }
}
