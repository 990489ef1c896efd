/*
 * Persists PatrolImg objects in the PATROL_IMG table through greenDAO, keyed by a Long _id, with
 * fourteen columns: the key, three NOT NULL integers and ten nullable columns. createTable and
 * dropTable manage the schema. bindValues copies an entity into statement indexes 1 to 14, and
 * readEntity rebuilds or refills one from cursor columns offset to offset + 13. The boxed patrolId
 * and the String fields can be absent, while status, downloadingStatus and uploadingStatus are
 * primitive ints that are always written and read. Every part depends on the same column order, so
 * a new column has to be added to Properties, the CREATE TABLE text, both bindValues overloads and
 * both readEntity methods together.
 */
package com.Evtezo.uav.pilot.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.Evtezo.uav.pilot.greendao.PatrolImg;

public class PatrolImgDao extends AbstractDao<PatrolImg, Long> {

    public static final String TABLENAME = "PATROL_IMG";

    /**
     * Properties of entity PatrolImg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Boxed Long rather than long, so PATROL_ID has no NOT NULL and a null patrolId is stored
         * as NULL rather than as 0.
         */
        public final static Property PatrolId = new Property(1, Long.class, "patrolId", false, "PATROL_ID");
        public final static Property ImgType = new Property(2, String.class, "imgType", false, "IMG_TYPE");
        public final static Property MediaInfo = new Property(3, String.class, "mediaInfo", false, "MEDIA_INFO");
        public final static Property ImgPrefix = new Property(4, String.class, "imgPrefix", false, "IMG_PREFIX");
        public final static Property ImgPath = new Property(5, String.class, "imgPath", false, "IMG_PATH");
        public final static Property ImgName = new Property(6, String.class, "imgName", false, "IMG_NAME");
        /**
         * A primitive int mapped to a NOT NULL INTEGER column; downloadingStatus and
         * uploadingStatus follow the same pattern at ordinals 10 and 11.
         */
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property Rem = new Property(8, String.class, "rem", false, "REM");
        public final static Property CreateTime = new Property(9, String.class, "createTime", false, "CREATE_TIME");
        public final static Property DownloadingStatus = new Property(10, int.class, "downloadingStatus", false, "DOWNLOADING_STATUS");
        public final static Property UploadingStatus = new Property(11, int.class, "uploadingStatus", false, "UPLOADING_STATUS");
        public final static Property DownloadingRem = new Property(12, String.class, "downloadingRem", false, "DOWNLOADING_REM");
        public final static Property UploadingRem = new Property(13, String.class, "uploadingRem", false, "UPLOADING_REM");
    }


    public PatrolImgDao(DaoConfig config) {
        super(config);
    }
    
    public PatrolImgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from the _id key, only STATUS, DOWNLOADING_STATUS and UPLOADING_STATUS carry a
        // constraint, NOT NULL; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PATROL_IMG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATROL_ID\" INTEGER," + // 1: patrolId
                "\"IMG_TYPE\" TEXT," + // 2: imgType
                "\"MEDIA_INFO\" TEXT," + // 3: mediaInfo
                "\"IMG_PREFIX\" TEXT," + // 4: imgPrefix
                "\"IMG_PATH\" TEXT," + // 5: imgPath
                "\"IMG_NAME\" TEXT," + // 6: imgName
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"REM\" TEXT," + // 8: rem
                "\"CREATE_TIME\" TEXT," + // 9: createTime
                "\"DOWNLOADING_STATUS\" INTEGER NOT NULL ," + // 10: downloadingStatus
                "\"UPLOADING_STATUS\" INTEGER NOT NULL ," + // 11: uploadingStatus
                "\"DOWNLOADING_REM\" TEXT," + // 12: downloadingRem
                "\"UPLOADING_REM\" TEXT );"); // 13: uploadingRem
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATROL_IMG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PatrolImg entity) {
        // The ten nullable fields are bound only when set, so clearing first keeps a reused
        // statement from carrying over values from the entity bound before.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // patrolId is bound with bindLong like the id, and is unboxed from the Long only after the
        // null check.
        Long patrolId = entity.getPatrolId();
        if (patrolId != null) {
            stmt.bindLong(2, patrolId);
        }
 
        String imgType = entity.getImgType();
        if (imgType != null) {
            stmt.bindString(3, imgType);
        }
 
        String mediaInfo = entity.getMediaInfo();
        if (mediaInfo != null) {
            stmt.bindString(4, mediaInfo);
        }
 
        String imgPrefix = entity.getImgPrefix();
        if (imgPrefix != null) {
            stmt.bindString(5, imgPrefix);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(6, imgPath);
        }
 
        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.bindString(7, imgName);
        }
        // The bind index is ordinal + 1, so status at ordinal 7 goes to index 8; the int is
        // widened to long for bindLong.
        stmt.bindLong(8, entity.getStatus());
 
        String rem = entity.getRem();
        if (rem != null) {
            stmt.bindString(9, rem);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTime);
        }
        // Both status ints are bound unconditionally, matching their NOT NULL columns;
        // downloadingStatus is ordinal 10 and so index 11.
        stmt.bindLong(11, entity.getDownloadingStatus());
        stmt.bindLong(12, entity.getUploadingStatus());
 
        String downloadingRem = entity.getDownloadingRem();
        if (downloadingRem != null) {
            stmt.bindString(13, downloadingRem);
        }
 
        String uploadingRem = entity.getUploadingRem();
        if (uploadingRem != null) {
            // Index 14 is the last parameter, one past ordinal 13; a new column would take index
            // 15.
            stmt.bindString(14, uploadingRem);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PatrolImg entity) {
        // Identical to the DatabaseStatement overload but for Android's SQLiteStatement; edits
        // must go into both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long patrolId = entity.getPatrolId();
        if (patrolId != null) {
            stmt.bindLong(2, patrolId);
        }
 
        String imgType = entity.getImgType();
        if (imgType != null) {
            stmt.bindString(3, imgType);
        }
 
        String mediaInfo = entity.getMediaInfo();
        if (mediaInfo != null) {
            stmt.bindString(4, mediaInfo);
        }
 
        String imgPrefix = entity.getImgPrefix();
        if (imgPrefix != null) {
            stmt.bindString(5, imgPrefix);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(6, imgPath);
        }
 
        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.bindString(7, imgName);
        }
        stmt.bindLong(8, entity.getStatus());
 
        String rem = entity.getRem();
        if (rem != null) {
            stmt.bindString(9, rem);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTime);
        }
        stmt.bindLong(11, entity.getDownloadingStatus());
        stmt.bindLong(12, entity.getUploadingStatus());
 
        String downloadingRem = entity.getDownloadingRem();
        if (downloadingRem != null) {
            stmt.bindString(13, downloadingRem);
        }
 
        String uploadingRem = entity.getUploadingRem();
        if (uploadingRem != null) {
            stmt.bindString(14, uploadingRem);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PatrolImg readEntity(Cursor cursor, int offset) {
        // Positions follow the ordinals: with offset 0, status is column 7, downloadingStatus 10,
        // uploadingStatus 11, and the last value, uploadingRem, is column 13.
        PatrolImg entity = new PatrolImg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // patrolId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imgType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mediaInfo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgPrefix
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imgPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imgName
            cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // rem
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createTime
            cursor.getInt(offset + 10), // downloadingStatus
            cursor.getInt(offset + 11), // uploadingStatus
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // downloadingRem
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // uploadingRem
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PatrolImg entity, int offset) {
        // Refills the given entity field by field; a NULL column sets the matching field to null
        // rather than leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPatrolId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImgType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMediaInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgPrefix(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImgPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImgName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // The three int fields are read directly with getInt, since their columns never hold NULL.
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setRem(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDownloadingStatus(cursor.getInt(offset + 10));
        entity.setUploadingStatus(cursor.getInt(offset + 11));
        entity.setDownloadingRem(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUploadingRem(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PatrolImg entity, long rowId) {
        // After an insert the new row id is stored on the entity, so a later update of the same
        // object targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PatrolImg entity) {
        // Returns null for a null entity and for one whose id has not yet been set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PatrolImg entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
