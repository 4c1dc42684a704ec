/*
 * Checks DbManager's script storage and MyOpenHelper's upgrade. page(index) requests one page
 * through a callback, waits until pages grows and returns the new entry, so pages keeps every
 * fetched page in call order. The first test shows addWords refusing without a user, pages of 20
 * per user with the newest first, deletion, and the fallback to the addFirstWords sample after
 * sign-out. The second test upgrades a table that has an extra column in an in-memory database.
 */
package com.brilavio.autocue.greendao;

import static org.junit.Assert.*;
import android.database.*;
import android.database.sqlite.*;
import com.privevia.user.api.domain.UserDO;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import java.util.*;
import app.user.UserStore;
import g1.MigrationHelper;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest extends AppTest {
    final List<List<WordsEntity>> pages = new ArrayList<>();

    List<WordsEntity> page(int index) throws Exception {
        // The size before the call is the index the new page will take.
        int before = pages.size();
        DbManager.getInst().getWordsEntityList(index, pages::add);
        waitFor(() -> pages.size() > before);
        return pages.get(before);
    }

    @Test
    public void storesTheSignedInUsersScriptsNewestFirstAPageAtATime() throws Exception {
        DbManager db = DbManager.getInst();
        // With no signed-in user, addWords returns -1.
        assertEquals(Long.valueOf(-1), db.addWords("未登录", "不存"));
        // This sample row is the only one a signed-out page later shows.
        long first = db.addFirstWords("示例", "样本");
        UserDO user = new UserDO();
        user.id = 9;
        UserStore.saveUser(user);
        for (int i = 0; i < 21; i++) {
            WordsEntity row = new WordsEntity();
            // addWords supplies the new id; the row is then rewritten with its owner, title and
            // create time through updateWordsEntity.
            row.setId(db.addWords("台本" + i, "内容" + i));
            row.setUser_id(9L);
            row.setTitle("台本" + i);
            // Each row its own second, so newest first is a fixed order.
            row.setCreate_time(String.format("2024-01-01 10:00:%02d", i));
            db.updateWordsEntity(row);
        }
        // 21 rows in pages of 20: page 0 runs from number 20 down to number 1, and page 1 holds
        // only number 0.
        List<WordsEntity> top = page(0);
        assertEquals(20, top.size());
        assertEquals("台本20", top.get(0).getTitle());
        assertEquals("台本1", top.get(19).getTitle());
        assertEquals("台本0", page(1).get(0).getTitle());
        assertEquals(1, pages.get(1).size());

        // Deleting the newest row makes number 19 the first row of page 0.
        db.delWordsEntity(top.get(0));
        assertEquals("台本19", page(0).get(0).getTitle());
        // Saving null signs the user out; the fourth page fetched then holds only the sample row.
        UserStore.saveUser(null);
        assertEquals(Long.valueOf(first), page(0).get(0).getId());
        assertEquals(1, pages.get(3).size());
    }

    @Test
    public void upgradeKeepsTheRowsOfSharedColumns() {
        // create(null) opens an in-memory database.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE WORDS_ENTITY (_id INTEGER PRIMARY KEY, TITLE TEXT, OLD_COLUMN TEXT)");
        db.execSQL("INSERT INTO WORDS_ENTITY VALUES (4, '开场白', 'x')");
        // Upgrading from 0 to the current schema version must keep the _id and TITLE values, add
        // WORD holding null, and leave no WORDS_ENTITY_TEMP table behind.
        new MyOpenHelper(RuntimeEnvironment.getApplication(), "upgrade.db").onUpgrade(db, 0, DaoMaster.SCHEMA_VERSION);

        Cursor row = db.rawQuery("SELECT _id, TITLE, WORD FROM WORDS_ENTITY", null);
        assertTrue(row.moveToFirst());
        assertEquals(4, row.getInt(0));
        assertEquals("开场白", row.getString(1));
        assertNull(row.getString(2));
        assertFalse(row.moveToNext());
        StandardDatabase database = new StandardDatabase(db);
        assertFalse(MigrationHelper.isTableExists(database, true, "WORDS_ENTITY_TEMP"));

        // Without the kept listener the DAO classes drop and create the tables themselves.
        MigrationHelper.reflectMethod(database, "dropTable", true, WordsEntityDao.class);
        assertFalse(MigrationHelper.isTableExists(database, false, "WORDS_ENTITY"));
        MigrationHelper.reflectMethod(database, "createTable", false, WordsEntityDao.class);
        assertTrue(MigrationHelper.isTableExists(database, false, "WORDS_ENTITY"));
    }
}
