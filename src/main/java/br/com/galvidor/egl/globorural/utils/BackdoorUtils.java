package br.com.galvidor.egl.globorural.utils;

import android.content.Context;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads an optional developer override file; nothing happens when the file is absent. The file is
 * a JSON object in the app's files directory whose values replace the bundled settings of the same
 * keys (e.g. "DeliveryUrl").
 */
@Singleton
public class BackdoorUtils {

    public static final String BACKDOOR_FILE_NAME = "backdoor.json";

    private final Context _context;
    private volatile JSONObject _overrides = new JSONObject();

    @Inject
    public BackdoorUtils(Context context) {
        _context = context;
    }

    public void loadBackdoorFile() {
        File file = new File(_context.getFilesDir(), BACKDOOR_FILE_NAME);
        JSONObject overrides = new JSONObject();
        if (file.exists()) {
            try {
                overrides = new JSONObject(Files.asCharSource(file, Charsets.UTF_8).read());
                DpsLog.i(DpsLogCategory.MODEL, "Settings overridden by %s: %s", file, overrides.keySet());
            } catch (IOException | JSONException e) {
                DpsLog.e(DpsLogCategory.MODEL, e, "Unreadable override file %s", file);
            }
        }
        _overrides = overrides;
    }

    /**
     * The value the override file gives the setting, or null.
     */
    public Object getOverride(String key) {
        return _overrides.opt(key);
    }
}
