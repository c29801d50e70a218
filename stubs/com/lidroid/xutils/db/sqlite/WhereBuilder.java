// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): builds the WHERE clause of a
// DbUtils query. Values are kept apart as bind arguments ("?"), never written into the SQL.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private int itemSize;

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append(itemSize == 0 ? null : "AND", columnName, op, value);
    }

    public int getWhereItemSize() {
        return itemSize;
    }

    /** The clause with "?" in place of each value; empty when no condition was added. */
    public String getSql() {
        return sql.toString();
    }

    /** The values of the "?" of getSql(), in order, already converted to column values. */
    public List<Object> getBindArgs() {
        return Collections.unmodifiableList(args);
    }

    @Override
    public String toString() {
        return sql.toString();
    }

    /** Converts a field value (boolean, Date, enum with a registered converter...) to its column value. */
    @SuppressWarnings("unchecked")
    public static Object toColumnValue(Object value) {
        if (value == null) return null;
        ColumnConverter converter = ColumnConverterFactory.getColumnConverter(value.getClass());
        return converter == null ? value : converter.fieldValue2ColumnValue(value);
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        if (conj != null) sql.append(' ').append(conj).append(' ');
        sql.append('"').append(columnName).append('"');
        String o = op == null ? "=" : op.trim();
        String lower = o.toLowerCase();
        if (value == null) {
            if ("!=".equals(o) || "<>".equals(o) || "is not".equals(lower)) sql.append(" IS NOT NULL");
            else sql.append(" IS NULL");
        } else if ("in".equals(lower) || "not in".equals(lower)) {
            List<Object> items = new ArrayList<>();
            if (value instanceof Iterable) {
                for (Object item : (Iterable<?>) value) items.add(item);
            } else if (value.getClass().isArray()) {
                for (int i = 0, n = Array.getLength(value); i < n; i++) items.add(Array.get(value, i));
            } else {
                items.add(value);
            }
            sql.append(' ').append(o.toUpperCase()).append(" (");
            for (int i = 0; i < items.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(toColumnValue(items.get(i)));
            }
            sql.append(')');
        } else {
            sql.append(' ').append(o).append(" ?");
            args.add(toColumnValue(value));
        }
        itemSize++;
        return this;
    }
}
