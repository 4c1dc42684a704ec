/*
 * Opens the database so that a schema upgrade keeps existing rows. For each listed DAO class it
 * copies the old table into a temporary table, then drops and recreates all tables for the new
 * schema. It copies back the columns found both in the temp table and in the new DAO's properties,
 * and then drops the temp table. Recreation uses a listener held weakly in g1.MigrationHelper,
 * falling back to reflective dropTable/createTable calls on the DAO classes. First creation is
 * inherited from DaoMaster.OpenHelper.
 */
package com.brilavio.autocue.greendao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Runs when the stored database version is below SCHEMA_VERSION.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Delegates recreation to DaoMaster, so it covers the same tables as createAllTables.
        g1.MigrationHelper.ReCreateAllTableListener listener = new g1.MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        };

        // DAO classes whose data is carried over; a table left out here is recreated empty.
        Class[] classes = {WordsEntityDao.class};
        // Only a weak reference is stored; the else branch below handles it being cleared.
        g1.MigrationHelper.weakListener = new WeakReference<>(listener);
        StandardDatabase database = new StandardDatabase(db);

        // 把旧表数据复制到临时表
        for (int i = 0; i < classes.length; i++) {
            String tempTableName = null;
            DaoConfig daoConfig = new DaoConfig(database, classes[i]);
            String tableName = daoConfig.tablename;
            // A table absent from the old database is skipped, leaving nothing to restore for it.
            if (g1.MigrationHelper.isTableExists(database, false, tableName)) {
                try {
                    tempTableName = daoConfig.tablename.concat("_TEMP");
                    // Removes a leftover temp table of the same name, which would make the CREATE
                    // below fail.
                    database.execSQL("DROP TABLE IF EXISTS " + tempTableName + ";");
                    // CREATE ... AS SELECT copies every row and column of the old table before it
                    // is dropped.
                    database.execSQL("CREATE TEMPORARY TABLE " + tempTableName + " AS SELECT * FROM " + tableName + ";");
                    StringBuilder columns = new StringBuilder();
                    String[] allColumns = daoConfig.allColumns;
                    for (int j = 0; j < allColumns.length; j++) {
                        columns.append(allColumns[j]);
                        columns.append(",");
                    }
                    if (columns.length() > 0) {
                        columns.deleteCharAt(columns.length() - 1);
                    }
                } catch (SQLException e) {
                    Log.e("MigrationHelper", "\u3010Failed to generate temp table\u3011" + tempTableName, e);
                }
            }
        }

        g1.MigrationHelper.ReCreateAllTableListener reCreateListener = g1.MigrationHelper.weakListener.get();
        if (reCreateListener != null) {
            // Drop with ifExists true, then create without IF NOT EXISTS, since every table was
            // just dropped.
            reCreateListener.onDropAllTables(database, true);
            reCreateListener.onCreateAllTables(database, false);
        } else {
            g1.MigrationHelper.reflectMethod(database, "dropTable", true, classes);
            g1.MigrationHelper.reflectMethod(database, "createTable", false, classes);
        }

        // 把临时表中仍存在的列数据还原到新表
        for (int i = 0; i < classes.length; i++) {
            DaoConfig daoConfig = new DaoConfig(database, classes[i]);
            String tableName = daoConfig.tablename;
            String tempTableName = tableName.concat("_TEMP");
            if (g1.MigrationHelper.isTableExists(database, true, tempTableName)) {
                try {
                    List<String> tempColumns = g1.MigrationHelper.getColumns(database, tempTableName);
                    ArrayList<String> columns = new ArrayList<>(tempColumns.size());
                    Property[] properties = daoConfig.properties;
                    for (int j = 0; j < properties.length; j++) {
                        String columnName = properties[j].columnName;
                        // Copies only the shared columns: old A, B and new A, B, C copy A and B,
                        // leaving C at its column default; a column removed from the schema is not
                        // copied.
                        if (tempColumns.contains(columnName)) {
                            columns.add(columnName);
                        }
                    }
                    // With no shared column nothing is inserted, but the temp table is still
                    // dropped.
                    if (columns.size() > 0) {
                        String columnSQL = TextUtils.join(",", columns);
                        database.execSQL("INSERT INTO " + tableName + " (" + columnSQL + ") SELECT " + columnSQL + " FROM " + tempTableName + ";");
                    }
                    database.execSQL("DROP TABLE " + tempTableName);
                } catch (SQLException e) {
                    Log.e("MigrationHelper", "\u3010Failed to restore data from temp table \u3011" + tempTableName, e);
                }
            }
        }
    }

}
