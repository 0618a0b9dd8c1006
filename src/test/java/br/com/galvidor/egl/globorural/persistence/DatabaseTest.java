/*
 * Checks the database the app's ApplicationOpenHelper opens, in three cases. A fresh install must
 * reach version 33 with every table of the raw ORMLite config. A seeded version 30 database with
 * unprefixed ids must come out at version 33 with prefixed ids and references, and with
 * unversioned references pointing to each entity's newest version. A seeded version 32 database
 * whose ids already carry prefixes must not get them twice. The seeding is done by Application
 * subclasses chosen through @Config, whose onCreate writes the file before the app's own start-up
 * runs.
 */
package br.com.galvidor.egl.globorural.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import br.com.galvidor.egl.globorural.MainApplication;
import br.com.galvidor.egl.globorural.R;
import br.com.galvidor.egl.globorural.TestMainApplication;
import br.com.galvidor.egl.globorural.model.joins.UnversionedReference;

import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.DatabaseTableConfigLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.File;

/**
 * The database the app opens at its start: created from R.raw.ormlite_config, or upgraded.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void newDatabaseHasEveryTableOfTheConfig() throws Exception {
        // The helper comes from the app's object graph, so the version read is whatever that
        // helper ended at after creating or upgrading.
        SQLiteDatabase db = openedDatabase();
        assertEquals(33, db.getVersion());
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                MainApplication.getAppContext().getResources().openRawResource(R.raw.ormlite_config)));
        int tables = 0;
        // The table name is the assertion message, so a failure names the table that is absent.
        for (DatabaseTableConfig<?> tableConfig : DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader)) {
            assertTrue(tableConfig.getTableName(), UpgradeHelper.tableExists(db, tableConfig.getTableName()));
            tables++;
        }
        // The count guards the loop: a config that loaded no tables would otherwise pass without
        // checking anything.
        assertEquals(15, tables);
    }

    @Test
    @Config(application = UntypedIdsApplication.class)
    public void databaseWithUntypedIdsGetsTypedIdsAndUnversionedReferences() throws Exception {
        SQLiteDatabase db = openedDatabase();
        assertEquals(33, db.getVersion());
        // The seeded row had id "p1" and publicationId "pub". The upgrade must prefix both, giving
        // "Publication::::p1 urn:pub".
        assertEquals("Publication::::p1 urn:pub", text(db, "SELECT id || ' ' || publicationId FROM publication"));
        // The subquery's ORDER BY fixes the order group_concat joins the rows in. Both versions
        // keep layout l1, now prefixed.
        assertEquals("Collection::::c1 Layout::::l1, Collection::::c2 Layout::::l1",
                text(db, "SELECT group_concat(id || ' ' || layoutId, ', ') FROM (SELECT * FROM collection ORDER BY id)"));
        assertEquals("Collection::::c2 CardTemplate::::t1", text(db, "SELECT collectionId || ' ' || cardTemplateId FROM collectionelement"));
        assertUnversionedReferencesToNewestVersions(db);
        // The seeded file had no article table, so the upgrade has to create it.
        assertTrue(UpgradeHelper.tableExists(db, "article"));
    }

    @Test
    @Config(application = TypedIdsApplication.class)
    public void databaseWithTypedIdsIsNotTypedTwice() throws Exception {
        SQLiteDatabase db = openedDatabase();
        // Seeded as "Publication::::" + "p1", so an unchanged value proves no second prefix was
        // added.
        assertEquals("Publication::::p1 urn:pub", text(db, "SELECT id || ' ' || publicationId FROM publication"));
        assertEquals("Collection::::c2 CardTemplate::::t1", text(db, "SELECT collectionId || ' ' || cardTemplateId FROM collectionelement"));
        assertUnversionedReferencesToNewestVersions(db);
    }

    private static void assertUnversionedReferencesToNewestVersions(SQLiteDatabase db) throws Exception {
        // Entity "top" has two versions, c1 (January) and c2 (February). Both current and latest
        // must be c2, the later published; "pub" has only p1.
        assertEquals("pub Publication::::p1 Publication::::p1, top Collection::::c2 Collection::::c2",
                text(db, "SELECT group_concat(entityId || ' ' || currentVersion || ' ' || latestVersion, ', ') FROM (SELECT * FROM unversionedreference ORDER BY entityId)"));
        // Loaded through the model's DAO: the columns added since match, and the cache post-constructs the row.
        UnversionedReference reference = UnversionedReference.getDao().queryForId("top");
        assertEquals("top", reference.getEntityId());
        assertFalse(reference.shouldTryAutoUpdate());
        assertFalse(reference.shouldPostConstruct());
    }

    private static SQLiteDatabase openedDatabase() {
        return MainApplication.getApplication().getApplicationGraph().get(ApplicationOpenHelper.class).getReadableDatabase();
    }

    private static String text(SQLiteDatabase db, String query) {
        // stringForQuery returns the first column of the first row, which is why the queries fold
        // several rows into one string with group_concat.
        return DatabaseUtils.stringForQuery(db, query, null);
    }

    /**
     * Writes, before the app starts, a database of an older version in the shape the upgrade SQL
     * expects: the entity tables with `id`, `entityId`, `publicationId`, `published`, and the
     * references by id.
     */
    public static class UntypedIdsApplication extends TestMainApplication {

        /**
         * Version stamped on the seeded file, which decides where the helper's upgrade starts.
         */
        int version = 30;
        /**
         * Empty prefixes make untyped ids; for example, publication + "p1" gives "p1". The
         * subclass swaps in typed prefixes.
         */
        String publication = "", collection = "", layout = "", cardTemplate = "", urn = "";

        @Override
        public void onCreate() {
            File file = getDatabasePath("br.com.galvidor.egl.globorural.db");
            // The databases directory may not exist yet this early in start-up.
            file.getParentFile().mkdirs();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            db.execSQL("CREATE TABLE publication (id VARCHAR PRIMARY KEY, entityId VARCHAR, publicationId VARCHAR, published VARCHAR)");
            db.execSQL("CREATE TABLE collection (id VARCHAR PRIMARY KEY, entityId VARCHAR, publicationId VARCHAR, published VARCHAR, layoutId VARCHAR)");
            db.execSQL("CREATE TABLE collectionelement (id INTEGER PRIMARY KEY AUTOINCREMENT, collectionId VARCHAR, cardTemplateId VARCHAR)");
            // The entityIds 'pub' and 'top' and the published dates are fixed; only the ids and
            // references take the prefix fields.
            db.execSQL("INSERT INTO publication VALUES (?, 'pub', ?, '2016-01-01T00:00:00Z')", new Object[] { publication + "p1", urn + "pub" });
            db.execSQL("INSERT INTO collection VALUES (?, 'top', ?, '2016-01-01T00:00:00Z', ?)", new Object[] { collection + "c1", urn + "pub", layout + "l1" });
            // Shares entityId 'top' with c1 but is published later, which makes c2 the newest
            // version.
            db.execSQL("INSERT INTO collection VALUES (?, 'top', ?, '2016-02-01T00:00:00Z', ?)", new Object[] { collection + "c2", urn + "pub", layout + "l1" });
            db.execSQL("INSERT INTO collectionelement (collectionId, cardTemplateId) VALUES (?, ?)", new Object[] { collection + "c2", cardTemplate + "t1" });
            // Stamped and closed before super.onCreate, so the app finds a finished database at
            // the older version.
            db.setVersion(version);
            db.close();
            super.onCreate();
        }
    }

    /**
     * A database of the version that already has typed ids but no unversioned references.
     */
    public static class TypedIdsApplication extends UntypedIdsApplication {
        {
            // An instance initializer runs during construction, before onCreate, so the inherited
            // onCreate writes these values.
            version = 32;
            publication = "Publication::::";
            collection = "Collection::::";
            layout = "Layout::::";
            cardTemplate = "CardTemplate::::";
            urn = "urn:";
        }
    }
}
