/*
 * Maps MaterialData entities to rows of the MATERIAL_DATA SQLite table through greenDAO's
 * AbstractDao, which calls these hooks during insert, update, load and refresh. createTable and
 * dropTable manage the schema. bindValues writes an entity's fields into a statement's 1-based
 * parameters, and readEntity and readKey read them back from a cursor starting at a column offset.
 * The Properties ordinals, the column order in createTable, the bind indexes (ordinal + 1) and the
 * cursor offsets (offset + ordinal) all describe the same 21 columns, so any field change must
 * touch all four together. updateKeyAfterInsert writes the generated row id back into the entity.
 */
package com.dortanor.base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortanor.base.bean.MaterialData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import data.dao.DaoSession;

/**
 * GreenDao的Dao类， 对数据表“MATERIAL_DATA”进行操作
 */
public class MaterialDataDao extends AbstractDao<MaterialData, Long> {

    /**
     * This must match the quoted table name hard-coded in createTable and dropTable, which do not
     * read this constant.
     */
    public static final String TABLENAME = "MATERIAL_DATA";

    /**
     * 对应实体各属性，对应数据表的各个columm
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which fixes both the bind index (ordinal + 1) and the
         * cursor column (offset + ordinal). The true flag marks id as the primary key, stored in
         * the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property KeyWords = new Property(1, String.class, "keyWords", false, "KEY_WORDS");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property CopyWriting = new Property(3, String.class, "copyWriting", false, "COPY_WRITING");
        public final static Property Time = new Property(4, Long.class, "time", false, "TIME");

        /**
         * Primitive int and boolean properties map to NOT NULL columns and are always bound, while
         * boxed Long and String properties may be NULL.
         */
        public final static Property GenTypeId = new Property(5, int.class, "genTypeId", false, "GEN_TYPE_ID");

        public final static Property GenType = new Property(6, String.class, "genType", false, "GEN_TYPE");

        /**
         * SQLite has no boolean type, so these three are stored as INTEGER 1 or 0 and read back as
         * true for any nonzero value.
         */
        public final static Property IsMaterial = new Property(7, boolean.class, "isMaterial", false, "IS_MATERIAL");
        public final static Property IsFavorites = new Property(8, boolean.class, "isFavorites", false, "IS_FAVORITES");
        public final static Property IsUpVote = new Property(9, boolean.class, "isUpVote", false, "IS_UP_VOTE");

        public final static Property ArticleId = new Property(10, Long.class, "articleId", false, "ARTICLE_ID");
        public final static Property AppCode = new Property(11, String.class, "appCode", false, "APP_CODE");
        public final static Property ScenesId = new Property(12, int.class, "scenesId", false, "SCENES_ID");
        public final static Property ArticleTitle = new Property(13, String.class, "articleTitle", false, "ARTICLE_TITLE");
        public final static Property ArticleDescription = new Property(14, String.class, "articleDescription", false, "ARTICLE_DESCRIPTION");
        public final static Property MaterialCover = new Property(15, String.class, "materialCover", false, "MATERIAL_COVER");
        public final static Property Hit = new Property(16, Long.class, "hit", false, "HIT");
        public final static Property UpVote = new Property(17, Long.class, "upVote", false, "UP_VOTE");
        public final static Property Favourite = new Property(18, Long.class, "favourite", false, "FAVOURITE");
        public final static Property ArticlePreview = new Property(19, String.class, "articlePreview", false, "ARTICLE_PREVIEW");
        public final static Property SortNum = new Property(20, int.class, "sortNum", false, "SORT_NUM");
    }

    /**
     * Takes the table configuration and the owning session and passes both to AbstractDao.
     */
    public MaterialDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建数据表
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite never reuse an id, even after rows are deleted. Columns are
        // listed in ordinal order, 0 to 20.
        db.execSQL("CREATE TABLE " + constraint + "\"MATERIAL_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY_WORDS\" TEXT," + // 1: keyWords
                "\"USER_ID\" TEXT," + // 2: userId
                "\"COPY_WRITING\" TEXT," + // 3: copyWriting
                "\"TIME\" INTEGER," + // 4: time
                "\"GEN_TYPE_ID\" INTEGER NOT NULL ," + // 5: genTypeId
                "\"GEN_TYPE\" TEXT," + // 6: genType
                "\"IS_MATERIAL\" INTEGER NOT NULL ," + // 7: isMaterial
                "\"IS_FAVORITES\" INTEGER NOT NULL ," + // 8: isFavorites
                "\"IS_UP_VOTE\" INTEGER NOT NULL ," + // 9: isUpVote
                "\"ARTICLE_ID\" INTEGER," + // 10: articleId
                "\"APP_CODE\" TEXT," + // 11: appCode
                "\"SCENES_ID\" INTEGER NOT NULL ," + // 12: scenesId
                "\"ARTICLE_TITLE\" TEXT," + // 13: articleTitle
                "\"ARTICLE_DESCRIPTION\" TEXT," + // 14: articleDescription
                "\"MATERIAL_COVER\" TEXT," + // 15: materialCover
                "\"HIT\" INTEGER," + // 16: hit
                "\"UP_VOTE\" INTEGER," + // 17: upVote
                "\"FAVOURITE\" INTEGER," + // 18: favourite
                "\"ARTICLE_PREVIEW\" TEXT," + // 19:  articlePreview
                "\"SORT_NUM\" INTEGER NOT NULL );"); // 20: sortNum
    }

    /**
     * 丢弃数据表
     */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, a missing table is not an error; any rows in the table are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATERIAL_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Binds parameters 1 to 21 in column order for a statement that greenDAO reuses across
     * entities.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MaterialData entity) {
        // Clearing first matters because the statement is reused. A null field is skipped below,
        // and without this call it would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next id on insert; a set id is
        // written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyWords = entity.getKeyWords();
        if (keyWords != null) {
            stmt.bindString(2, keyWords);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String copyWriting = entity.getCopyWriting();
        if (copyWriting != null) {
            stmt.bindString(4, copyWriting);
        }
 
        // time is a boxed Long, so unlike the primitive columns it can be left NULL.
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
        // Primitive getters cannot return null, so NOT NULL columns are always bound. For example,
        // genTypeId 3 binds 3 at index 6, while a null genType leaves index 7 NULL.
        stmt.bindLong(6, entity.getGenTypeId());
 
        String genType = entity.getGenType();
        if (genType != null) {
            stmt.bindString(7, genType);
        }
        // true binds 1L and false binds 0L, which matches the != 0 test in readEntity.
        stmt.bindLong(8, entity.getIsMaterial() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsFavorites() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsUpVote() ? 1L: 0L);
 
        Long articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindLong(11, articleId);
        }
 
        String appCode = entity.getAppCode();
        if (appCode != null) {
            stmt.bindString(12, appCode);
        }
        stmt.bindLong(13, entity.getScenesId());
 
        String articleTitle = entity.getArticleTitle();
        if (articleTitle != null) {
            stmt.bindString(14, articleTitle);
        }
 
        String articleDescription = entity.getArticleDescription();
        if (articleDescription != null) {
            stmt.bindString(15, articleDescription);
        }
 
        String materialCover = entity.getMaterialCover();
        if (materialCover != null) {
            stmt.bindString(16, materialCover);
        }
 
        Long hit = entity.getHit();
        if (hit != null) {
            stmt.bindLong(17, hit);
        }
 
        Long upVote = entity.getUpVote();
        if (upVote != null) {
            stmt.bindLong(18, upVote);
        }
 
        Long favourite = entity.getFavourite();
        if (favourite != null) {
            stmt.bindLong(19, favourite);
        }
 
        String articlePreview = entity.getArticlePreview();
        if (articlePreview != null) {
            stmt.bindString(20, articlePreview);
        }
        // Index 21 is the last parameter, sortNum at ordinal 20.
        stmt.bindLong(21, entity.getSortNum());
    }

    /**
     * Performs the same binding as the SQLiteStatement overload, but through greenDAO's Database
     * abstraction. Both overloads must change together, or stored values will depend on which
     * statement type greenDAO uses.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MaterialData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyWords = entity.getKeyWords();
        if (keyWords != null) {
            stmt.bindString(2, keyWords);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String copyWriting = entity.getCopyWriting();
        if (copyWriting != null) {
            stmt.bindString(4, copyWriting);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
        stmt.bindLong(6, entity.getGenTypeId());
 
        String genType = entity.getGenType();
        if (genType != null) {
            stmt.bindString(7, genType);
        }
        stmt.bindLong(8, entity.getIsMaterial() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsFavorites() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsUpVote() ? 1L: 0L);
 
        Long articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindLong(11, articleId);
        }
 
        String appCode = entity.getAppCode();
        if (appCode != null) {
            stmt.bindString(12, appCode);
        }
        stmt.bindLong(13, entity.getScenesId());
 
        String articleTitle = entity.getArticleTitle();
        if (articleTitle != null) {
            stmt.bindString(14, articleTitle);
        }
 
        String articleDescription = entity.getArticleDescription();
        if (articleDescription != null) {
            stmt.bindString(15, articleDescription);
        }
 
        String materialCover = entity.getMaterialCover();
        if (materialCover != null) {
            stmt.bindString(16, materialCover);
        }
 
        Long hit = entity.getHit();
        if (hit != null) {
            stmt.bindLong(17, hit);
        }
 
        Long upVote = entity.getUpVote();
        if (upVote != null) {
            stmt.bindLong(18, upVote);
        }
 
        Long favourite = entity.getFavourite();
        if (favourite != null) {
            stmt.bindLong(19, favourite);
        }
 
        String articlePreview = entity.getArticlePreview();
        if (articlePreview != null) {
            stmt.bindString(20, articlePreview);
        }
        stmt.bindLong(21, entity.getSortNum());
    }

    @Override
    public Long getKey(MaterialData entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MaterialData entity) {
        // False until the entity has an id, either set by the caller or written back by
        // updateKeyAfterInsert. A null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows and refresh existing entity objects for this
        // table.
        return true;
    }

    /**
     * Builds a new entity from the cursor's current row, reading columns offset to offset + 20.
     * The offset lets the row start past other columns; with offset 2, for example, id comes from
     * column 2 and sortNum from column 22.
     */
    @Override
    public MaterialData readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that SQL NULL becomes a Java null rather
        // than the 0 that getLong would give. The NOT NULL columns 5, 7 to 9, 12 and 20 are read
        // directly.
        MaterialData entity = new MaterialData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyWords
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // copyWriting
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // time
                cursor.getInt(offset + 5), // genTypeId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // genType
                cursor.getShort(offset + 7) != 0, // isMaterial
                cursor.getShort(offset + 8) != 0, // isFavorites
                cursor.getShort(offset + 9) != 0, // isUpVote
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // articleId
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // appCode
                cursor.getInt(offset + 12), // scenesId
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // articleTitle
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // articleDescription
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // materialCover
                cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // hit
                cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // upVote
                cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // favourite
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // articlePreview
                cursor.getInt(offset + 20) // sortNum
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the cursor, using the same offsets and
     * null handling as the constructor form, so an object can be refreshed in place.
     */
    @Override
    public void readEntity(Cursor cursor, MaterialData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyWords(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCopyWriting(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setGenTypeId(cursor.getInt(offset + 5));
        entity.setGenType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsMaterial(cursor.getShort(offset + 7) != 0);
        entity.setIsFavorites(cursor.getShort(offset + 8) != 0);
        entity.setIsUpVote(cursor.getShort(offset + 9) != 0);
        entity.setArticleId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setAppCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setScenesId(cursor.getInt(offset + 12));
        entity.setArticleTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setArticleDescription(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMaterialCover(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHit(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setUpVote(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setFavourite(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setArticlePreview(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSortNum(cursor.getInt(offset + 20));
    }

    /**
     * Called after an insert with the row id SQLite returned. Because _id is an INTEGER PRIMARY
     * KEY, that id is the rowid, so storing it makes the in-memory entity match its row; the first
     * insert into a brand-new table, for example, gets id 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(MaterialData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key column at the given offset, returning null when that column
        // is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
