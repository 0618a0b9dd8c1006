/*
 * Creates the unversionedreference table and fills it with one row per entityId found in the
 * publication and collection tables. For each entityId, the id of the row with the highest
 * published value is stored as both currentVersion and latestVersion. execute creates the table
 * before upgradeTable inserts into it, and a source table that does not exist is skipped.
 */
package br.com.galvidor.egl.globorural.persistence.upgrades;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.galvidor.egl.globorural.persistence.UpgradeHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class UnversionedReferenceUpgrade {

    private static final String UNVERSIONED_REFERENCE_TABLE_NAME = "unversionedreference";
    /**
     * entityId is the primary key, so each entity can be inserted only once. IF NOT EXISTS keeps
     * an existing table and its rows.
     */
    private static final String UNVERSIONED_REFERENCE_CREATE_STATEMENT = "CREATE TABLE IF NOT EXISTS "
            + "`" + UNVERSIONED_REFERENCE_TABLE_NAME + "` ("
            + "`entityId` VARCHAR , "
            + "`currentVersion` VARCHAR , "
            + "`latestVersion` VARCHAR , "
            + "PRIMARY KEY (`entityId`) "
            + ");";

    public static void execute(SQLiteDatabase db) {
        // create table
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(UNVERSIONED_REFERENCE_CREATE_STATEMENT);
        } else {
            SQLiteInstrumentation.execSQL(db, UNVERSIONED_REFERENCE_CREATE_STATEMENT);
        }

        // populate from publications and collections
        upgradeTable(db, "publication");
        upgradeTable(db, "collection");
    }

    /**
     * Runs one distinct query for the entityIds, then for each one a second query on the same
     * table for its versions, and inserts the result.
     */
    private static void upgradeTable(SQLiteDatabase db, String tableName) {

        if (UpgradeHelper.tableExists(db, tableName)) {

            // get IDs
            Cursor ids = null;
            try {
                String[] columns = { "entityId" };
                if (!(db instanceof SQLiteDatabase)) {
                    // distinct=true returns each entityId once even when several version rows
                    // share it, which keeps the inserts from repeating a primary key within one
                    // table.
                    ids = db.query(true, tableName, columns, null, null, null, null,
                            null, null);
                } else {
                    ids = SQLiteInstrumentation.query(db, true, tableName, columns, null, null, null,
                            null, null, null);
                }

                while (ids.moveToNext()) {

                    String id = ids.getString(0);
                    String latestId = id;

                    // get latest version
                    Cursor versions = null;
                    try {
                        String[] versionColumns = { "id", "published" };
                        String[] selectionArgs = { id };
                        if (!(db instanceof SQLiteDatabase)) {
                            // Rows are sorted by published descending, so the first row is the
                            // newest version. Example: rows (A, published 1) and (B, published 2)
                            // for one entityId give latestId B.
                            versions = db.query(false, tableName, versionColumns, "`entityId` = ?", selectionArgs, null, null,
                                    "published DESC", null);
                        } else {
                            versions = SQLiteInstrumentation.query(db, false, tableName, versionColumns, "`entityId` = ?", selectionArgs, null, null,
                                    "published DESC", null);
                        }
                        versions.moveToFirst();
                        latestId = versions.getString(0);
                    } finally {
                        if (versions != null) {
                            versions.close();
                        }
                    }

                    // insert into new table
                    String insertStatement = "INSERT INTO "
                            + " `" + UNVERSIONED_REFERENCE_TABLE_NAME + "`"
                            + " (`entityId`, `currentVersion`, `latestVersion`) VALUES (?, ?, ?);";
                    // currentVersion and latestVersion start out equal, both holding the newest id
                    // found above.
                    Object[] insertArgs = { id, latestId, latestId };
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL(insertStatement, insertArgs);
                    } else {
                        SQLiteInstrumentation.execSQL(db, insertStatement, insertArgs);
                    }
                }
            } finally {
                // Closing in finally releases the cursor even when a query or an insert throws.
                if (ids != null) {
                    ids.close();
                }
            }
        }
    }
}
