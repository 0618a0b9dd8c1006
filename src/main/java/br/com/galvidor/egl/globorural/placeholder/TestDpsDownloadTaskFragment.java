package br.com.galvidor.egl.globorural.placeholder;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.downloadmanager.DpsDownloadManager;
import br.com.galvidor.egl.globorural.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * A headless task fragment of the test screen holding the download manager for download tries;
 * it is kept across configuration changes.
 */
public class TestDpsDownloadTaskFragment extends Fragment {

    @Inject ThreadUtils _threadUtils;
    @Inject DpsDownloadManager _downloadManager;

    public TestDpsDownloadTaskFragment() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
}
