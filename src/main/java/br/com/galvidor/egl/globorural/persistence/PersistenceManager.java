package br.com.galvidor.egl.globorural.persistence;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.galvidor.egl.globorural.R;

import com.google.common.base.Charsets;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseFieldConfig;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.DatabaseTableConfigLoader;
import com.j256.ormlite.table.TableUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives the model access to the stored data. Created when the statics are injected, it opens the
 * database (an old one is upgraded then) and creates the tables and columns of
 * R.raw.ormlite_config the database lacks, since the open helper's onCreate creates nothing.
 */
@Singleton
public class PersistenceManager {

    private final ApplicationOpenHelper _openHelper;
    private final ModelObjectCache _objectCache;

    @Inject
    public PersistenceManager(Resources resources, ApplicationOpenHelper openHelper, ModelObjectCache objectCache) {
        _openHelper = openHelper;
        _objectCache = objectCache;

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(resources.openRawResource(R.raw.ormlite_config), Charsets.UTF_8))) {
            SQLiteDatabase db = _openHelper.getWritableDatabase();
            for (DatabaseTableConfig<?> tableConfig : DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader)) {
                TableUtils.createTableIfNotExists(_openHelper.getConnectionSource(), tableConfig);
                addMissingColumns(db, tableConfig);
            }
        } catch (IOException | SQLException e) {
            throw new IllegalStateException("The database could not be set up", e);
        }
    }

    /**
     * The DAO of a class listed in R.raw.ormlite_config. The objects it loads or creates go
     * through the {@link ModelObjectCache}, which injects and post-constructs them.
     */
    public <D extends Dao<T, ?>, T> D getDao(Class<T> dataClass) {
        try {
            D dao = _openHelper.getDao(dataClass);
            dao.setObjectCache(_objectCache);
            return dao;
        } catch (SQLException e) {
            throw new IllegalStateException("No DAO for " + dataClass, e);
        }
    }

    /**
     * A table written by an older version may lack columns the model has now.
     */
    private static void addMissingColumns(SQLiteDatabase db, DatabaseTableConfig<?> tableConfig) {
        Set<String> columns = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(`" + tableConfig.getTableName() + "`)", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        for (DatabaseFieldConfig fieldConfig : tableConfig.getFieldConfigs()) {
            String column = fieldConfig.getColumnName() != null ? fieldConfig.getColumnName() : fieldConfig.getFieldName();
            if (!columns.contains(column)) {
                db.execSQL("ALTER TABLE `" + tableConfig.getTableName() + "` ADD COLUMN `" + column + "`");
            }
        }
    }
}
