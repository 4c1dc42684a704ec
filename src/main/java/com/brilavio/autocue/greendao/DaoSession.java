/*
 * Gives each session its own access to WordsEntityDao. The constructor clones the registered
 * WordsEntityDao config, so this session gets a private identity scope of the requested type. It
 * builds the DAO on that config and registers it for WordsEntity. clear empties only that
 * session's cached entities.
 */
package com.brilavio.autocue.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig wordsEntityDaoConfig;

    private final WordsEntityDao wordsEntityDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps scope changes out of the master's shared config map.
        wordsEntityDaoConfig = daoConfigMap.get(WordsEntityDao.class).clone();
        wordsEntityDaoConfig.initIdentityScope(type);

        wordsEntityDao = new WordsEntityDao(wordsEntityDaoConfig, this);

        registerDao(WordsEntity.class, wordsEntityDao);
    }
    
    public void clear() {
        wordsEntityDaoConfig.clearIdentityScope();
    }

    public WordsEntityDao getWordsEntityDao() {
        return wordsEntityDao;
    }

}
