/*
 * Rewrites stored identifiers in place so each one carries a type tag: every primary id column
 * gets a prefix such as 'Article::::', and every publicationId gets 'urn:'. Reference columns in
 * other tables get the same prefix as the id they point to, so after the upgrade a reference still
 * equals the id it names. A table is updated only when UpgradeHelper.tableExists finds it. Each
 * statement goes through SQLiteInstrumentation when db is a SQLiteDatabase and through db.execSQL
 * otherwise.
 */
package br.com.galvidor.egl.globorural.persistence.upgrades;

import android.database.sqlite.SQLiteDatabase;

import br.com.galvidor.egl.globorural.persistence.UpgradeHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class TypedIdsUpgrade {

    /**
     * The updates are plain string concatenations with no check for an existing prefix, so this
     * must run once per database: a second run would turn 'Layout::::abc' into
     * 'Layout::::Layout::::abc'.
     */
    public static void execute(SQLiteDatabase db) {

        // SQLite's || yields NULL when either side is NULL, so a row whose column is NULL keeps
        // NULL instead of becoming a bare prefix. Example: a layoutId of 'abc' becomes
        // 'Layout::::abc'.
        if (UpgradeHelper.tableExists(db, "collection")) {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("UPDATE `collection` SET `layoutId` = 'Layout::::' || `layoutId`;");
            } else {
                SQLiteInstrumentation.execSQL(db, "UPDATE `collection` SET `layoutId` = 'Layout::::' || `layoutId`;");
            }
        }

        // Both columns are set in one UPDATE, so each row gets its collection and card template
        // prefixes together. These prefixes match the ones given to collection.id and
        // cardtemplate.id further down.
        if (UpgradeHelper.tableExists(db, "collectionelement")) {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("UPDATE `collectionelement` SET `collectionId` = 'Collection::::' || `collectionId`, `cardTemplateId` = 'CardTemplate::::' || `cardTemplateId`;");
            } else {
                SQLiteInstrumentation.execSQL(db, "UPDATE `collectionelement` SET `collectionId` = 'Collection::::' || `collectionId`, `cardTemplateId` = 'CardTemplate::::' || `cardTemplateId`;");
            }
        }

        if (UpgradeHelper.tableExists(db, "layoutcardtemplate")) {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("UPDATE `layoutcardtemplate` SET `layoutId` = 'Layout::::' || `layoutId`, `cardTemplateId` = 'CardTemplate::::' || `cardTemplateId`;");
            } else {
                SQLiteInstrumentation.execSQL(db, "UPDATE `layoutcardtemplate` SET `layoutId` = 'Layout::::' || `layoutId`, `cardTemplateId` = 'CardTemplate::::' || `cardTemplateId`;");
            }
        }

        // pagedchunk rows point at collections, so they take the same 'Collection::::' prefix as
        // collection.id.
        if (UpgradeHelper.tableExists(db, "pagedchunk")) {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("UPDATE `pagedchunk` SET `collectionId` = 'Collection::::' || `collectionId`;");
            } else {
                SQLiteInstrumentation.execSQL(db, "UPDATE `pagedchunk` SET `collectionId` = 'Collection::::' || `collectionId`;");
            }
        }

        if (UpgradeHelper.tableExists(db, "tile")) {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("UPDATE `tile` SET `articleId` = 'Article::::' || `articleId`;");
            } else {
                SQLiteInstrumentation.execSQL(db, "UPDATE `tile` SET `articleId` = 'Article::::' || `articleId`;");
            }
        }

        // Here the reference columns are named article and sharedResource rather than ending in
        // Id, but they take the same prefixes as article.id and sharedresource.id.
        if (UpgradeHelper.tableExists(db, "articlesharedresource")) {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("UPDATE `articlesharedresource` SET `article` = 'Article::::' || `article`, `sharedResource` = 'SharedResource::::' || `sharedResource`;");
            } else {
                SQLiteInstrumentation.execSQL(db, "UPDATE `articlesharedresource` SET `article` = 'Article::::' || `article`, `sharedResource` = 'SharedResource::::' || `sharedResource`;");
            }
        }

        // From here on, each entity table prefixes its own id with its type and its publicationId
        // with 'urn:'. A publication row with id 'p1' and publicationId 'x' ends as
        // 'Publication::::p1' and 'urn:x'.
        if (UpgradeHelper.tableExists(db, "publication")) {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("UPDATE `publication` SET `id` = 'Publication::::' || `id`, `publicationId` = 'urn:' || `publicationId`;");
            } else {
                SQLiteInstrumentation.execSQL(db, "UPDATE `publication` SET `id` = 'Publication::::' || `id`, `publicationId` = 'urn:' || `publicationId`;");
            }
        }

        // collection is visited a second time: the first pass changed only layoutId, and this pass
        // changes id and publicationId, so no column is prefixed twice.
        if (UpgradeHelper.tableExists(db, "collection")) {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("UPDATE `collection` SET `id` = 'Collection::::' || `id`, `publicationId` = 'urn:' || `publicationId`;");
            } else {
                SQLiteInstrumentation.execSQL(db, "UPDATE `collection` SET `id` = 'Collection::::' || `id`, `publicationId` = 'urn:' || `publicationId`;");
            }
        }

        if (UpgradeHelper.tableExists(db, "layout")) {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("UPDATE `layout` SET `id` = 'Layout::::' || `id`, `publicationId` = 'urn:' || `publicationId`;");
            } else {
                SQLiteInstrumentation.execSQL(db, "UPDATE `layout` SET `id` = 'Layout::::' || `id`, `publicationId` = 'urn:' || `publicationId`;");
            }
        }

        if (UpgradeHelper.tableExists(db, "cardtemplate")) {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("UPDATE `cardtemplate` SET `id` = 'CardTemplate::::' || `id`, `publicationId` = 'urn:' || `publicationId`;");
            } else {
                SQLiteInstrumentation.execSQL(db, "UPDATE `cardtemplate` SET `id` = 'CardTemplate::::' || `id`, `publicationId` = 'urn:' || `publicationId`;");
            }
        }

        if (UpgradeHelper.tableExists(db, "article")) {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("UPDATE `article` SET `id` = 'Article::::' || `id`, `publicationId` = 'urn:' || `publicationId`;");
            } else {
                SQLiteInstrumentation.execSQL(db, "UPDATE `article` SET `id` = 'Article::::' || `id`, `publicationId` = 'urn:' || `publicationId`;");
            }
        }

        if (UpgradeHelper.tableExists(db, "banner")) {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("UPDATE `banner` SET `id` = 'Banner::::' || `id`, `publicationId` = 'urn:' || `publicationId`;");
            } else {
                SQLiteInstrumentation.execSQL(db, "UPDATE `banner` SET `id` = 'Banner::::' || `id`, `publicationId` = 'urn:' || `publicationId`;");
            }
        }

        if (UpgradeHelper.tableExists(db, "sharedresource")) {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("UPDATE `sharedresource` SET `id` = 'SharedResource::::' || `id`, `publicationId` = 'urn:' || `publicationId`;");
            } else {
                SQLiteInstrumentation.execSQL(db, "UPDATE `sharedresource` SET `id` = 'SharedResource::::' || `id`, `publicationId` = 'urn:' || `publicationId`;");
            }
        }
    }
}
