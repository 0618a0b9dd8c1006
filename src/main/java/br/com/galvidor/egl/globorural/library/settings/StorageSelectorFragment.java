package br.com.galvidor.egl.globorural.library.settings;

import android.app.DialogFragment;

/**
 * Lets the reader choose the storage volume that content is saved on.
 */
public class StorageSelectorFragment extends DialogFragment {
}
