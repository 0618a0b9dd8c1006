package br.com.galvidor.egl.globorural.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.galvidor.egl.globorural.debug.log.DpsLog;
import br.com.galvidor.egl.globorural.debug.log.DpsLogCategory;
import br.com.galvidor.egl.globorural.persistence.upgrades.TypedIdsUpgrade;
import br.com.galvidor.egl.globorural.persistence.upgrades.UnversionedReferenceUpgrade;

import javax.inject.Inject;

/**
 * Brings a database written by an older version of the app to the current schema. The tables and
 * columns a database still lacks afterwards are added by {@link PersistenceManager}.
 */
public class UpgradeHelper {

    /**
     * The database version that stores typed ids ("Type::::id").
     */
    static final int TYPED_IDS_VERSION = 32;
    /**
     * The database version that has the unversionedreference table. Its rows copy typed ids, so
     * this step runs after the typed ids step.
     */
    static final int UNVERSIONED_REFERENCE_VERSION = 33;

    @Inject
    public UpgradeHelper() {
    }

    /**
     * True when the database holds a table of that name.
     */
    public static boolean tableExists(SQLiteDatabase db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] { table })) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Runs the upgrades needed between the two versions, each at most once.
     */
    public void upgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        DpsLog.i(DpsLogCategory.MODEL, "Upgrading the database from version %d to %d", oldVersion, newVersion);
        if (oldVersion < TYPED_IDS_VERSION && newVersion >= TYPED_IDS_VERSION) {
            TypedIdsUpgrade.execute(db);
        }
        if (oldVersion < UNVERSIONED_REFERENCE_VERSION && newVersion >= UNVERSIONED_REFERENCE_VERSION) {
            UnversionedReferenceUpgrade.execute(db);
        }
    }
}
