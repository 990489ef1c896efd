/*
 * Common part of the tower-plan DAOs written after the generated ones: a DAO names its table
 * (TABLENAME) and columns (Properties, in column order, one of them the key) and says how an
 * entity turns into its column values and back; the table is created from those Properties, and
 * rows are bound and read column by column by each property's type.
 */
package com.peltavel.torplan.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

abstract class TorDao<T, K> extends AbstractDao<T, K> {

    TorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The entity's column values in property order.
     */
    protected abstract Object[] values(T entity);

    /**
     * A new entity from column values in property order.
     */
    protected abstract T entity(Object[] values);

    static void createTable(Database db, boolean ifNotExists, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + config.tablename + "\" (");
        for (Property property : config.properties) {
            Class<?> type = property.type;
            sql.append(property.ordinal == 0 ? "" : ",").append('"').append(property.columnName).append("\" ")
                    .append(type == String.class ? "TEXT" : type == double.class || type == float.class ? "REAL" : "INTEGER")
                    .append(property.primaryKey ? " PRIMARY KEY NOT NULL" : type.isPrimitive() ? " NOT NULL" : "");
        }
        db.execSQL(sql.append(");").toString());
    }

    static void dropTable(Database db, boolean ifExists, String tablename) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + tablename + "\"");
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : type == double.class ? (Object) 0.0 : null;
        if (type == int.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == double.class) return cursor.getDouble(index);
        return cursor.getString(index);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value instanceof Double) stmt.bindDouble(i + 1, (Double) value);
            else if (value instanceof Number) stmt.bindLong(i + 1, ((Number) value).longValue());
            else if (value != null) stmt.bindString(i + 1, value.toString());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public K readKey(Cursor cursor, int offset) {
        Property pk = getPkProperty();
        return (K) read(cursor, offset + pk.ordinal, pk.type);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        Property[] properties = getProperties();
        Object[] values = new Object[properties.length];
        for (int i = 0; i < properties.length; i++) values[i] = read(cursor, offset + i, properties[i].type);
        return entity(values);
    }

    /**
     * Refreshing an entity in place is not used by the tower plan.
     */
    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    protected final K updateKeyAfterInsert(T entity, long rowId) {
        return getKey(entity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public K getKey(T entity) {
        return entity == null ? null : (K) values(entity)[getPkProperty().ordinal];
    }

    @Override
    public boolean hasKey(T entity) {
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
