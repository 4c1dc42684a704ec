/*
 * Sets up greenDAO for schema version 1, which has one table, the one behind WordsEntityDao.
 * createAllTables and dropAllTables delegate to that DAO. OpenHelper creates the table when
 * Android first creates the database file, and DevOpenHelper upgrades by dropping and recreating
 * it, which discards stored rows. A DaoMaster wraps one open database and registers the DAO class,
 * and each newSession builds a DaoSession over that database and the registered configs.
 */
package com.brilavio.autocue.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers; a database stored with a lower version is sent through onUpgrade
     * when opened.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        WordsEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        WordsEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * Implements only creation; each subclass decides how an upgrade treats existing data.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false gives a plain CREATE TABLE, since a newly created database has no tables yet.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // All rows are lost here; MyOpenHelper, which DbManager uses, copies data through a
            // temporary table instead.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps the raw Android database in greenDAO's StandardDatabase.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(WordsEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope: entities loaded by key are cached per session until clear.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens a writable database through DevOpenHelper, so an upgrade made on this path drops
     * existing rows.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database writableSqLiteDatabase = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(writableSqLiteDatabase);
        DaoSession daoSession = daoMaster.newSession();
        return daoSession;
    }

}
