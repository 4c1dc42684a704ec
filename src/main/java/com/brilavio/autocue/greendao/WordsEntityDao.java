/*
 * Maps WordsEntity objects to rows of the WORDS_ENTITY table through greenDAO's AbstractDao, with
 * a Long key kept in the "_id" column. The five columns keep one order everywhere: the Properties
 * ordinals, the CREATE TABLE column list, the bind indices (ordinal + 1) and the cursor offsets in
 * readEntity. Writes go through bindValues, and reads go through readKey and the two readEntity
 * methods. After an insert, updateKeyAfterInsert copies the new row id back into the entity so
 * later calls can find the row by key.
 */
package com.brilavio.autocue.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WORDS_ENTITY".
*/
public class WordsEntityDao extends AbstractDao<WordsEntity, Long> {

    public static final String TABLENAME = "WORDS_ENTITY";

    /**
     * Properties of entity WordsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions that readEntity adds to its offset, and
         * bindValues binds at ordinal + 1 because SQLite parameters count from 1; only Id is
         * marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Word = new Property(3, String.class, "word", false, "WORD");
        public final static Property Create_time = new Property(4, String.class, "create_time", false, "CREATE_TIME");
    }


    public WordsEntityDao(DaoConfig config) {
        super(config);
    }
    
    public WordsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so
        // running it on an existing table is not an error; when false, SQLite rejects it if the
        // table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and readEntity offsets; "_id" is
        // AUTOINCREMENT, so an insert with a NULL id gets its key from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"WORDS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: user_id
                "\"TITLE\" TEXT," + // 2: title
                "\"WORD\" TEXT," + // 3: word
                "\"CREATE_TIME\" TEXT);"); // 4: create_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORDS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WordsEntity entity) {
        // clearBindings sets every parameter to NULL first, so a null field that is skipped below
        // is stored as NULL and not as a value left over from the previous entity bound to this
        // reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(4, word);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(5, create_time);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WordsEntity entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's Database abstraction; the
        // two overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(4, word);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(5, create_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WordsEntity readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row: with offset 0, id is read
        // from column 0 and create_time from column 4; with offset 3, they are read from columns 3
        // to 7.
        WordsEntity entity = new WordsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // word
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // create_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WordsEntity entity, int offset) {
        // Fills an existing instance in the same column order instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWord(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreate_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(WordsEntity entity, long rowId) {
        // The rowId returned by the insert becomes the entity's id, so later updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WordsEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WordsEntity entity) {
        // Requires a non-null entity, because getId is called on it directly.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
