/*
 * Reads and writes MaterialData rows through greenDAO, in two kinds told apart by IsMaterial.
 * False marks the user's generated records; true marks server materials the user up-voted or kept.
 * Every query filters by UserId, sorts by Time newest first and pages with offset and limit. The
 * first constructor opens the database and later instances reuse the static session. Update and
 * delete need a row to which insert has already given an id.
 */
package storage;

import android.content.Context;

import com.dortanor.base.bean.MaterialData;
import com.dortanor.base.db.dao.MaterialDataDao;

import org.greenrobot.greendao.Property;

import java.util.List;

import data.dao.DaoMaster;
import data.dao.DaoSession;

/**
 * Local store of the user's copywriting records and of the materials they up-voted or kept as
 * favourites (table MATERIAL_DATA). Every instance shares one DaoSession on the app database.
 * Calls run on the caller's thread, so callers run them off the main thread.
 */
public class DataSource {
    private static final String DB_NAME = "copywriting.db";

    /**
     * Static, and created under the class lock in the constructor, so two concurrent first
     * constructions open the database only once.
     */
    private static DaoSession daoSession;

    private final MaterialDataDao materialDataDao;

    public DataSource(Context context) {
        synchronized (DataSource.class) {
            if (daoSession == null) {
                // The application context is used so that the static session does not keep alive
                // the screen that created the first instance.
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
                daoSession = new DaoMaster(helper.getWritableDb()).newSession();
            }
        }
        materialDataDao = daoSession.getMaterialDataDao();
    }

    // ==================== 文案记录 ====================

    /**
     * The user's generated copywriting, newest first, limit rows from offset.
     */
    public List<MaterialData> getRecords(String userId, int offset, int limit) {
        // Paging example: offset 20 with limit 20 returns the 21st to 40th newest records, and
        // past the end it returns an empty list.
        return materialDataDao.queryBuilder()
                .where(MaterialDataDao.Properties.UserId.eq(userId),
                        MaterialDataDao.Properties.IsMaterial.eq(false))
                .orderDesc(MaterialDataDao.Properties.Time)
                .offset(offset)
                .limit(limit)
                .list();
    }

    /**
     * As getRecords, only the records generated under the given guide type.
     */
    public List<MaterialData> getRecordsByGuideType(String userId, String guideTypeId, int offset, int limit) {
        return materialDataDao.queryBuilder()
                .where(MaterialDataDao.Properties.UserId.eq(userId),
                        MaterialDataDao.Properties.IsMaterial.eq(false),
                        MaterialDataDao.Properties.GenTypeId.eq(guideTypeId))
                .orderDesc(MaterialDataDao.Properties.Time)
                .offset(offset)
                .limit(limit)
                .list();
    }

    public void insert(MaterialData data) {
        materialDataDao.insert(data);
    }

    /**
     * Writes the changed record back. False when the record was never stored (it has no id).
     */
    public Boolean updateRecord(MaterialData data) {
        // greenDAO sets the id on insert, so a null id means the row is not in the table and
        // nothing is written.
        if (data.getId() == null) {
            return false;
        }
        materialDataDao.update(data);
        return true;
    }

    /**
     * Deletes every row of the user.
     */
    public void deleteUserData(String userId) {
        // Only UserId is filtered, so records and materials go alike. greenDAO keeps entities it
        // has already loaded in its identity scope, because this delete does not detach them.
        materialDataDao.queryBuilder()
                .where(MaterialDataDao.Properties.UserId.eq(userId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    // ==================== 素材（点赞、收藏） ====================

    /**
     * The user's favourite materials, newest first, limit rows from offset.
     */
    public List<MaterialData> getFavorites(String userId, int offset, int limit) {
        return getMaterials(userId, MaterialDataDao.Properties.IsFavorites, offset, limit);
    }

    /**
     * The materials the user up-voted, newest first, limit rows from offset.
     */
    public List<MaterialData> getUpVotes(String userId, int offset, int limit) {
        return getMaterials(userId, MaterialDataDao.Properties.IsUpVote, offset, limit);
    }

    /**
     * The user's stored materials whose flag is set, newest first, limit rows from offset.
     */
    private List<MaterialData> getMaterials(String userId, Property flag, int offset, int limit) {
        // flag is one of the boolean columns. IsMaterial = true keeps generated records out even
        // when their flag is set.
        return materialDataDao.queryBuilder()
                .where(MaterialDataDao.Properties.UserId.eq(userId),
                        MaterialDataDao.Properties.IsMaterial.eq(true),
                        flag.eq(true))
                .orderDesc(MaterialDataDao.Properties.Time)
                .offset(offset)
                .limit(limit)
                .list();
    }

    /**
     * The user's stored copy of a server material, or null when none is stored.
     */
    public MaterialData findMaterial(String userId, Long articleId) {
        // unique() returns null when no row matches. limit(1) keeps it from failing when several
        // rows share this articleId; it then returns the newest-inserted or first row the database
        // yields.
        return materialDataDao.queryBuilder()
                .where(MaterialDataDao.Properties.UserId.eq(userId),
                        MaterialDataDao.Properties.IsMaterial.eq(true),
                        MaterialDataDao.Properties.ArticleId.eq(articleId))
                .limit(1)
                .unique();
    }

    /**
     * Materials share the table with records, so the caller must set IsMaterial, UserId and
     * ArticleId before inserting, or findMaterial and getMaterials will never see the row.
     */
    public void insertMaterial(MaterialData data) {
        insert(data);
    }

    /**
     * Same as updateRecord.
     */
    public Boolean updateMaterial(MaterialData data) {
        return updateRecord(data);
    }

    /**
     * Removes the stored row. False when the material was never stored (it has no id).
     */
    public Boolean deleteMaterial(MaterialData data) {
        // Uses the same id check as updateRecord: a row that was never inserted is left alone, and
        // false is returned.
        if (data.getId() == null) {
            return false;
        }
        materialDataDao.delete(data);
        return true;
    }
}
