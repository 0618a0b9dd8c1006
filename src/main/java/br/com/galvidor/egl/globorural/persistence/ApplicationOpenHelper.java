package br.com.galvidor.egl.globorural.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.galvidor.egl.globorural.R;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {
    // Database Constants.
    private static final String DATABASE_NAME = "br.com.galvidor.egl.globorural.db";
    /**
     * Raising this number makes OrmLite call onUpgrade with the stored version as oldVersion.
     * onCreate creates nothing, so a fresh database gets no tables from this class.
     */
    private static final int DATABASE_VERSION = 33;
    private static final AtomicInteger _instanceCount = new AtomicInteger(0);


    @Inject
    UpgradeHelper _upgradeHelper;


    @Inject
    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);

        // The constructor adds to the counter first and takes the add back on failure. The count
        // stays at 1, so every later construction also throws, even though the super constructor
        // has already run.
        if (_instanceCount.incrementAndGet() != 1) {
            _instanceCount.decrementAndGet();
            throw new IllegalStateException("Only one instance of ApplicationOpenHelper should exist. Use Dagger Injection!");
        }
    }


    /**
     * Nada a fazer.
     * @param database - Database.
     * @param connectionSource - Fonte de conexão.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }


    /**
     * Método comum para realizar upgrade do banco.
     * @param database - Database.
     * @param connectionSource - Fonte de conexão.
     * @param oldVersion - Versão antiga.
     * @param newVersion - Nova versão.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // _upgradeHelper is field-injected after the constructor returns, so this needs injection
        // to be complete before the database is first opened.
        _upgradeHelper.upgradeDatabase(database, oldVersion, newVersion);
    }
}
