/*
 * Holds the DAOs for one session and gives each one its own copy of the shared config, so identity
 * scopes are not shared between sessions.
 */
package data.dao;

import com.dortanor.base.bean.MaterialData;
import com.dortanor.base.db.dao.MaterialDataDao;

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

    private final DaoConfig materialDataDaoConfig;

    private final MaterialDataDao materialDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned before its identity scope is set, so the master's map stays
        // unchanged; get returns null and this line throws if MaterialDataDao was never
        // registered.
        materialDataDaoConfig = daoConfigMap.get(MaterialDataDao.class).clone();
        materialDataDaoConfig.initIdentityScope(type);

        materialDataDao = new MaterialDataDao(materialDataDaoConfig, this);

        // Registering by entity class lets the base session's generic entity operations find this
        // DAO.
        registerDao(MaterialData.class, materialDataDao);
    }

    public MaterialDataDao getMaterialDataDao() {
        return materialDataDao;
    }
    
}
