// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): DbUtils, an ORM over the
// platform's SQLite. Entities are mapped by reflection (@Table, @Column, @Id, @NoAutoIncrement, @Finder);
// tables are created on first write; all values go to SQLite as bind arguments.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DbUtils {
    private static final String TAG = "DbUtils";
    private static final HashMap<String, DbUtils> daoMap = new HashMap<>();
    private static final ConcurrentHashMap<Class<?>, TableInfo> tables = new ConcurrentHashMap<>();

    private final SQLiteDatabase database;
    private boolean debug;
    private boolean allowTransaction;

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener dbUpgradeListener) {
        synchronized (daoMap) {
            DbUtils dao = daoMap.get(dbName);
            if (dao == null) {
                SQLiteDatabase db;
                if (dbName.startsWith(File.separator)) {
                    File file = new File(dbName);
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) dir.mkdirs();
                    db = SQLiteDatabase.openOrCreateDatabase(file, null);
                } else {
                    db = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
                }
                dao = new DbUtils(db);
                daoMap.put(dbName, dao);
            }
            SQLiteDatabase db = dao.database;
            int oldVersion = db.getVersion();
            if (oldVersion != dbVersion) {
                if (oldVersion != 0) {
                    if (dbUpgradeListener != null) {
                        dbUpgradeListener.onUpgrade(dao, oldVersion, dbVersion);
                    } else {
                        try {
                            dao.dropDb();
                        } catch (DbException e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                }
                db.setVersion(dbVersion);
            }
            return dao;
        }
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    // ---------------------------------------------------------------- writes

    public void save(Object entity) throws DbException {
        try {
            begin();
            createTableIfNotExist(entity.getClass());
            insert(entity, "INSERT");
            commit();
        } finally {
            end();
        }
    }

    public void saveOrUpdate(Object entity) throws DbException {
        try {
            begin();
            saveOrUpdateInTx(entity);
            commit();
        } finally {
            end();
        }
    }

    public void update(Object entity, String... updateColumnNames) throws DbException {
        TableInfo t = table(entity.getClass());
        if (!tableIsExist(entity.getClass())) return;
        Object id = idValue(t, entity);
        List<Object> args = new ArrayList<>();
        String set = setClause(t, entity, updateColumnNames, args);
        if (set == null) return;
        args.add(id);
        exec("UPDATE \"" + t.name + "\" SET " + set + " WHERE \"" + t.id.name + "\"=?", args);
    }

    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        TableInfo t = table(entity.getClass());
        if (!tableIsExist(entity.getClass())) return;
        List<Object> args = new ArrayList<>();
        String set = setClause(t, entity, updateColumnNames, args);
        if (set == null) return;
        exec("UPDATE \"" + t.name + "\" SET " + set + where(whereBuilder, args), args);
    }

    public void updateAll(List<?> entities, String... updateColumnNames) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        try {
            begin();
            for (Object entity : entities) update(entity, updateColumnNames);
            commit();
        } finally {
            end();
        }
    }

    public void delete(Object entity) throws DbException {
        TableInfo t = table(entity.getClass());
        if (!tableIsExist(entity.getClass())) return;
        List<Object> args = new ArrayList<>();
        args.add(idValue(t, entity));
        exec("DELETE FROM \"" + t.name + "\" WHERE \"" + t.id.name + "\"=?", args);
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo t = table(entityType);
        if (!tableIsExist(entityType)) return;
        List<Object> args = new ArrayList<>();
        exec("DELETE FROM \"" + t.name + "\"" + where(whereBuilder, args), args);
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        try {
            begin();
            for (Object entity : entities) delete(entity);
            commit();
        } finally {
            end();
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    // ---------------------------------------------------------------- reads

    @SuppressWarnings("unchecked")
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo t = table(entityType);
        if (!tableIsExist(entityType)) return null;
        if (t.id == null) throw new DbException("no id column in " + entityType.getName());
        List<Object> args = new ArrayList<>();
        args.add(WhereBuilder.toColumnValue(idValue));
        List<Object> rows = query(t, "SELECT * FROM \"" + t.name + "\" WHERE \"" + t.id.name + "\"=? LIMIT 1", args);
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        TableInfo t = table(type);
        if (!tableIsExist(type)) return null;
        List<Object> args = new ArrayList<>();
        String sql = "SELECT * FROM \"" + t.name + "\"" + selector.getClauses()
                + (selector.getLimit() > 0 ? "" : " LIMIT 1");
        addWhereArgs(selector.getWhereBuilder(), args);
        List<Object> rows = query(t, sql, args);
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        TableInfo t = table(type);
        if (!tableIsExist(type)) return null;
        List<Object> args = new ArrayList<>();
        addWhereArgs(selector.getWhereBuilder(), args);
        return (List<T>) query(t, "SELECT * FROM \"" + t.name + "\"" + selector.getClauses(), args);
    }

    public long count(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        TableInfo t = table(type);
        if (!tableIsExist(type)) return 0;
        List<Object> args = new ArrayList<>();
        WhereBuilder wb = selector.getWhereBuilder();
        String sql = "SELECT COUNT(*) FROM \"" + t.name + "\"" + where(wb, args);
        return longQuery(sql, args);
    }

    public long count(Class<?> entityType) throws DbException {
        return count(Selector.from(entityType));
    }

    // ---------------------------------------------------------------- tables and raw SQL

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        List<Object> args = new ArrayList<>();
        args.add(table(entityType).name);
        return longQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", args) > 0;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        TableInfo t = table(entityType);
        // The table gets only column names, converter types, the primary key and AUTOINCREMENT
        // here. xUtils 2 also adds the UNIQUE, NOT NULL, CHECK and default values given by its
        // annotations, and runs the @Table execAfterTableCreated SQL; this stub reads none of
        // these.
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(t.name).append("\" (");
        boolean first = true;
        if (t.id != null) {
            sb.append('"').append(t.id.name).append("\" ").append(t.id.converter.getColumnDbType()).append(" PRIMARY KEY");
            if (t.id.autoIncrement) sb.append(" AUTOINCREMENT");
            first = false;
        }
        for (ColumnInfo c : t.columns.values()) {
            if (c == t.id) continue;
            if (!first) sb.append(", ");
            sb.append('"').append(c.name).append("\" ").append(c.converter.getColumnDbType());
            first = false;
        }
        sb.append(')');
        exec(sb.toString(), null);
    }

    public void dropTable(Class<?> entityType) throws DbException {
        exec("DROP TABLE IF EXISTS \"" + table(entityType).name + "\"", null);
    }

    public void dropDb() throws DbException {
        Cursor cursor = execQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'sqlite_sequence' AND name<>'android_metadata'");
        List<String> names = new ArrayList<>();
        try {
            while (cursor.moveToNext()) names.add(cursor.getString(0));
        } finally {
            cursor.close();
        }
        for (String name : names) exec("DROP TABLE IF EXISTS \"" + name.replace("\"", "\"\"") + "\"", null);
    }

    public void execNonQuery(String sql) throws DbException {
        exec(sql, null);
    }

    public Cursor execQuery(String sql) throws DbException {
        debugSql(sql);
        try {
            return database.rawQuery(sql, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void close() {
        synchronized (daoMap) {
            daoMap.values().remove(this);
        }
        database.close();
    }

    // ---------------------------------------------------------------- internals

    private void begin() {
        if (allowTransaction) database.beginTransaction();
    }

    private void commit() {
        if (allowTransaction) database.setTransactionSuccessful();
    }

    private void end() {
        if (allowTransaction) database.endTransaction();
    }

    private void debugSql(String sql) {
        if (debug) Log.d(TAG, sql);
    }

    private void exec(String sql, List<Object> args) throws DbException {
        debugSql(sql);
        try {
            if (args == null || args.isEmpty()) database.execSQL(sql);
            else database.execSQL(sql, args.toArray());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private long longQuery(String sql, List<Object> args) throws DbException {
        debugSql(sql);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, stringArgs(args));
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /** SQLite gives the bound text of a number the numeric affinity of the column it is compared with. */
    private static String[] stringArgs(List<Object> args) {
        if (args == null || args.isEmpty()) return null;
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object a = args.get(i);
            out[i] = a == null ? null : String.valueOf(a);
        }
        return out;
    }

    private static void addWhereArgs(WhereBuilder wb, List<Object> args) {
        if (wb != null) args.addAll(wb.getBindArgs());
    }

    private static String where(WhereBuilder wb, List<Object> args) {
        if (wb == null || wb.getWhereItemSize() == 0) return "";
        args.addAll(wb.getBindArgs());
        return " WHERE " + wb.getSql();
    }

    private Object idValue(TableInfo t, Object entity) throws DbException {
        if (t.id == null) throw new DbException("no id column in " + t.type.getName());
        Object id = t.id.idColumnValue(entity);
        if (id == null) throw new DbException("the id value of " + t.type.getName() + " is not set");
        return id;
    }

    private String setClause(TableInfo t, Object entity, String[] names, List<Object> args) throws DbException {
        Set<String> only = names == null || names.length == 0 ? null : new HashSet<>(Arrays.asList(names));
        StringBuilder sb = new StringBuilder();
        for (ColumnInfo c : t.columns.values()) {
            if (c == t.id) continue;
            if (only != null && !only.contains(c.name)) continue;
            Object v = c.columnValue(entity);
            if (v == null) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append('"').append(c.name).append("\"=?");
            args.add(v);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private void saveOrUpdateInTx(Object entity) throws DbException {
        TableInfo t = table(entity.getClass());
        createTableIfNotExist(entity.getClass());
        if (t.id != null && t.id.autoIncrement) {
            if (t.id.idColumnValue(entity) != null) {
                update(entity);
            } else {
                long rowId = insert(entity, "INSERT");
                if (rowId >= 0) t.id.setRowId(entity, rowId);
            }
        } else {
            insert(entity, "REPLACE");
        }
    }

    /** INSERT (or REPLACE) of the non-null column values; returns the row id. */
    private long insert(Object entity, String verb) throws DbException {
        TableInfo t = table(entity.getClass());
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (ColumnInfo c : t.columns.values()) {
            Object v = c == t.id ? c.idColumnValue(entity) : c.columnValue(entity);
            if (v == null) continue;
            if (cols.length() > 0) {
                cols.append(',');
                marks.append(',');
            }
            cols.append('"').append(c.name).append('"');
            marks.append('?');
            args.add(v);
        }
        String sql = args.isEmpty() ? verb + " INTO \"" + t.name + "\" DEFAULT VALUES"
                : verb + " INTO \"" + t.name + "\" (" + cols + ") VALUES (" + marks + ")";
        debugSql(sql);
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement(sql);
            for (int i = 0; i < args.size(); i++) {
                Object a = args.get(i);
                int index = i + 1;
                if (a instanceof byte[]) statement.bindBlob(index, (byte[]) a);
                else if (a instanceof Double || a instanceof Float) statement.bindDouble(index, ((Number) a).doubleValue());
                else if (a instanceof Number) statement.bindLong(index, ((Number) a).longValue());
                else statement.bindString(index, String.valueOf(a));
            }
            return statement.executeInsert();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (statement != null) statement.close();
        }
    }

    private List<Object> query(TableInfo t, String sql, List<Object> args) throws DbException {
        debugSql(sql);
        List<Object> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, stringArgs(args));
            while (cursor.moveToNext()) result.add(t.fromCursor(cursor));
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        for (Object entity : result) loadFinders(t, entity);
        return result;
    }

    private void loadFinders(TableInfo t, Object entity) throws DbException {
        for (Map.Entry<Field, Finder> e : t.finders.entrySet()) {
            Field field = e.getKey();
            Finder finder = e.getValue();
            ColumnInfo valueColumn = t.columns.get(finder.valueColumn());
            if (valueColumn == null) continue;
            Object value = valueColumn.columnValue(entity);
            try {
                // Only List fields and single-entity fields are filled here, both eagerly right
                // after the query. xUtils 2 also accepts a FinderLazyLoader field, which this stub
                // leaves unset.
                if (List.class.isAssignableFrom(field.getType())) {
                    Type g = field.getGenericType();
                    if (!(g instanceof ParameterizedType)) continue;
                    Type arg = ((ParameterizedType) g).getActualTypeArguments()[0];
                    if (!(arg instanceof Class)) continue;
                    List<Object> rows = findAll(Selector.from((Class<?>) arg).where(finder.targetColumn(), "=", value));
                    if (rows == null) continue;
                    if (field.getType().isAssignableFrom(ArrayList.class)) field.set(entity, new ArrayList<>(rows));
                } else {
                    Object row = findFirst(Selector.from(field.getType()).where(finder.targetColumn(), "=", value));
                    if (row != null) field.set(entity, row);
                }
            } catch (IllegalAccessException ex) {
                throw new DbException(ex);
            }
        }
    }

    private static TableInfo table(Class<?> type) throws DbException {
        TableInfo t = tables.get(type);
        if (t == null) {
            t = new TableInfo(type);
            tables.put(type, t);
        }
        return t;
    }

    private static final class TableInfo {
        final Class<?> type;
        final String name;
        final LinkedHashMap<String, ColumnInfo> columns = new LinkedHashMap<>();
        final LinkedHashMap<Field, Finder> finders = new LinkedHashMap<>();
        ColumnInfo id;

        TableInfo(Class<?> type) throws DbException {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            name = table != null && !TextUtils.isEmpty(table.name()) ? table.name() : type.getName().replace('.', '_');
            Field idField = null;
            List<Field> fields = new ArrayList<>();
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) chain.add(0, c);
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Only the Java transient modifier keeps a field out of the table here. The
                    // xUtils 2 @Transient annotation is not read, so a field carrying it still
                    // becomes a column whenever its type has a converter.
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                    fields.add(f);
                    if (idField == null && f.getAnnotation(Id.class) != null) idField = f;
                }
            }
            if (idField == null) {
                for (Field f : fields) if (f.getName().equals("id")) idField = f;
            }
            if (idField == null) {
                for (Field f : fields) if (f.getName().equals("_id")) idField = f;
            }
            for (Field f : fields) {
                ColumnConverter converter = ColumnConverterFactory.getColumnConverter(f.getType());
                if (converter != null) {
                    f.setAccessible(true);
                    ColumnInfo c = new ColumnInfo(f, columnName(f), converter);
                    if (f == idField) {
                        Class<?> ft = f.getType();
                        c.autoIncrement = f.getAnnotation(NoAutoIncrement.class) == null
                                && (ft == int.class || ft == Integer.class || ft == long.class || ft == Long.class);
                        id = c;
                    }
                    columns.put(c.name, c);
                } else if (f.getAnnotation(Finder.class) != null) {
                    f.setAccessible(true);
                    finders.put(f, f.getAnnotation(Finder.class));
                }
            }
        }

        private static String columnName(Field f) {
            Column column = f.getAnnotation(Column.class);
            if (column != null && !TextUtils.isEmpty(column.column())) return column.column();
            Id id = f.getAnnotation(Id.class);
            if (id != null && !TextUtils.isEmpty(id.column())) return id.column();
            return f.getName();
        }

        Object fromCursor(Cursor cursor) throws DbException {
            Object entity;
            try {
                Constructor<?> ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
                entity = ctor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new DbException("cannot create " + type.getName(), e);
            }
            for (int i = 0, n = cursor.getColumnCount(); i < n; i++) {
                ColumnInfo c = columns.get(cursor.getColumnName(i));
                if (c != null) c.setFromCursor(entity, cursor, i);
            }
            return entity;
        }
    }

    private static final class ColumnInfo {
        final Field field;
        final String name;
        final ColumnConverter converter;
        boolean autoIncrement;

        ColumnInfo(Field field, String name, ColumnConverter converter) {
            this.field = field;
            this.name = name;
            this.converter = converter;
        }

        @SuppressWarnings("unchecked")
        Object columnValue(Object entity) throws DbException {
            try {
                Object v = field.get(entity);
                return v == null ? null : converter.fieldValue2ColumnValue(v);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        /** As columnValue, but an auto-increment id of 0 counts as not set. */
        Object idColumnValue(Object entity) throws DbException {
            Object v = columnValue(entity);
            if (autoIncrement && v instanceof Number && ((Number) v).longValue() == 0) return null;
            return v;
        }

        void setRowId(Object entity, long rowId) throws DbException {
            try {
                Class<?> t = field.getType();
                if (t == int.class || t == Integer.class) field.set(entity, (int) rowId);
                else field.set(entity, rowId);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void setFromCursor(Object entity, Cursor cursor, int index) throws DbException {
            Object v = converter.getFieldValue(cursor, index);
            if (v == null && field.getType().isPrimitive()) return;
            try {
                field.set(entity, v);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                throw new DbException(e);
            }
        }
    }
}
