/*
 * Gives the whole process one access point to the local words table. getInst lazily creates one
 * instance, initDB opens autocue.db through MyOpenHelper and stores a DaoSession, and the other
 * methods insert, update, delete and page through WordsEntity rows with it. initDB must run first
 * (MyApp does it in onCreate), since daoSession is null until then. Rows saved while logged out
 * get user_id 0, addWords uses the logged-in user's id, and the list query filters on the matching
 * value.
 */
package com.brilavio.autocue.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import common.AppUtils;
import common.CapacityUtil;

import util.MainHandler;
import util.ToastUtil;

import app.user.UserStore;

import login.LoginLauncher;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class DbManager {

    /**
     * Receives one page of rows, at most 20.
     */
    public interface Callback {
        void onFinish(List<WordsEntity> data);
    }

    private static DbManager instance = null;

    private DaoSession daoSession;

    /**
     * These flags are static, so SQL and bound-value logging apply to every query built
     * afterwards, not only this instance's.
     */
    private DbManager() {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }

    /**
     * Only the first call creates the instance; later calls return the same one.
     */
    public static DbManager getInst() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Splits a literal on ';' and prints each piece; the trailing separator adds no empty element,
     * because String.split drops trailing empty strings.
     */
    public static void main(String[] args) {
        String refuseParams="0123-456789;";
        String[] array = refuseParams.split(";");
        for (String str : array) {
            System.out.println("phone:" + str);

        }
    }

    /**
     * 添加一条词库
     *
     * @param title
     * @param word
     * @return 自增id
     */
    public Long addFirstWords(String title, String word) {
        // No login check: the row is stored under user_id 0, which the logged-out branch of
        // getWordsEntityList reads back.
        AbstractDao wordsEntityDao = daoSession.getWordsEntityDao();
        WordsEntity wordsEntity = new WordsEntity();
        wordsEntity.setTitle(title);
        wordsEntity.setWord(word);
        wordsEntity.setCreate_time(CapacityUtil.getCurrentTime());
        wordsEntity.setUser_id(0L);
        wordsEntityDao.insert(wordsEntity);

        AppUtils.log("WordsEntity\uff1a" + wordsEntity.toString());

        // greenDAO fills the generated key into the entity on insert, so this is the new row id.
        return wordsEntity.getId();
    }

    /**
     * 添加一条词库
     *
     * @param title
     * @param word
     * @return 自增id
     */
    public Long addWords(String title, String word) {

        // When logged out nothing is inserted and -1 is returned, so callers must test for -1
        // rather than null.
        boolean isLogin = UserStore.isLoggedIn();
        if (!isLogin) {
            ToastUtil.show("请先登录");
            return -1l;
        }

        AbstractDao wordsEntityDao = daoSession.getWordsEntityDao();
        WordsEntity wordsEntity = new WordsEntity();
        wordsEntity.setTitle(title);
        wordsEntity.setWord(word);
        wordsEntity.setCreate_time(CapacityUtil.getCurrentTime());
        // The int user id is widened to long for the user_id column.
        wordsEntity.setUser_id((long) LoginLauncher.getUserId());
        wordsEntityDao.insert(wordsEntity);

        AppUtils.log("WordsEntity\uff1a" + wordsEntity.toString());


        return wordsEntity.getId();
    }

    /**
     * 删除
     *
     * @param wordsEntity
     */
    public void delWordsEntity(WordsEntity wordsEntity) {
        // Deletes by the entity's key, so the passed entity needs its id set.
        daoSession.getWordsEntityDao().delete(wordsEntity);
    }

    /**
     * @param pageIndex 页码 从0开始
     * @param callback
     */
    public void getWordsEntityList(int pageIndex, Callback callback) {
        // Logged out, the query runs on the calling thread and onFinish fires before this method
        // returns; logged in, it runs on an executor and the result is posted back.
        boolean isLogin = UserStore.isLoggedIn();
        if (!isLogin) {
            ToastUtil.show("请先登录");
            QueryBuilder<WordsEntity> queryBuilder = daoSession.getWordsEntityDao().queryBuilder();
            // Matches the user_id 0 rows written by addFirstWords.
            queryBuilder.where(WordsEntityDao.Properties.User_id.eq(0));
            // 按create_time降序排序
            queryBuilder.orderDesc(WordsEntityDao.Properties.Create_time);
            // Pages are 20 rows: pageIndex 2 gives offset 40, returning rows 40 to 59 of the
            // sorted result.
            queryBuilder.offset(pageIndex * 20);
            queryBuilder.limit(20);
            List<WordsEntity> list = queryBuilder.list();
            callback.onFinish(list);
            return;
        }


        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                {
                    QueryBuilder<WordsEntity> queryBuilder = daoSession.getWordsEntityDao().queryBuilder();
                    // 查询条件为user_id等于当前登录用户的id
                    queryBuilder.where(WordsEntityDao.Properties.User_id.eq(LoginLauncher.getUserId()));
                    // 按create_time降序排序
                    queryBuilder.orderDesc(WordsEntityDao.Properties.Create_time);
                    queryBuilder.offset(pageIndex * 20);
                    queryBuilder.limit(20);

                    List<WordsEntity> list = queryBuilder.list();

                    Runnable runnable1 = new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(list);
                        }
                    };
                    // Posted through MainHandler's handler so onFinish runs on that handler's
                    // thread instead of the executor's.
                    MainHandler.getHandler().post(runnable1);


                }
            }
        };

        // The query itself runs on this executor, off the caller's thread.
        MainHandler.executor.execute(runnable);


    }

    /**
     * 初始化数据库
     *
     * @param context 上下文
     */
    public void initDB(Context context) {
        // MyOpenHelper keeps rows across schema upgrades, unlike DevOpenHelper, which drops them.
        MyOpenHelper helper = new MyOpenHelper(context, "autocue.db", null);

        SQLiteDatabase db = helper.getWritableDatabase();
        // 注意：该数据库连接属于DaoMaster，所以多个Session指的是相同的数据库连接。
        DaoMaster daoMaster = new DaoMaster(db);
        // Default session scope, so repeated loads of one key return the cached entity.
        daoSession = daoMaster.newSession();
    }

    /**
     * 更新WordsEntity
     *
     * @param wordsEntity
     */
    public void updateWordsEntity(WordsEntity wordsEntity) {
        // Updates by primary key; an entity without an id cannot be matched.
        daoSession.getWordsEntityDao().update(wordsEntity);
    }
}
