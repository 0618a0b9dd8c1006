package br.com.galvidor.egl.globorural.persistence;

import android.database.sqlite.SQLiteDatabase;

import javax.inject.Inject;

/**
 * Brings a database written by an older version of the app to the current schema.
 */
public class UpgradeHelper {

    @Inject
    public UpgradeHelper() {
    }

    /**
     * True when the database holds a table of that name.
     */
    public static boolean tableExists(SQLiteDatabase db, String table) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * Runs the upgrades needed between the two versions, each at most once.
     */
    public void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
