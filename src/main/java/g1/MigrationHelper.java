package g1;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Helpers of MyOpenHelper's upgrade that keeps rows: table checks, columns, and DAO table calls. */
public class MigrationHelper {

    /** Recreates all tables; kept weakly by the upgrade. */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    public static WeakReference<ReCreateAllTableListener> weakListener;

    /** Whether the table exists (among the temporary tables when isTemp). */
    public static boolean isTableExists(Database db, boolean isTemp, String table) {
        String master = isTemp ? "sqlite_temp_master" : "sqlite_master";
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?", new String[]{"table", table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** The table's column names. */
    public static List<String> getColumns(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }

    /** Calls each DAO's static dropTable/createTable(Database, boolean). */
    public static void reflectMethod(Database db, String methodName, boolean flag, Class<?>... classes) {
        for (Class<?> clazz : classes) {
            try {
                clazz.getDeclaredMethod(methodName, Database.class, boolean.class).invoke(null, db, flag);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
