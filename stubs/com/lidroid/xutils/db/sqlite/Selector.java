// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): a query of one entity type
// (conditions, order, limit) that DbUtils runs.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private final List<String> orderBy = new ArrayList<>();
    private int limit;
    private int offset;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) whereBuilder = WhereBuilder.b();
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName) {
        orderBy.add('"' + columnName + '"');
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add('"' + columnName + '"' + (desc ? " DESC" : ""));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public int getLimit() {
        return limit;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    /** " WHERE ... ORDER BY ... LIMIT ..." (each part only when set), with "?" for the values. */
    public String getClauses() {
        StringBuilder sb = new StringBuilder();
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) sb.append(" WHERE ").append(whereBuilder.getSql());
        if (!orderBy.isEmpty()) {
            sb.append(" ORDER BY ");
            for (int i = 0; i < orderBy.size(); i++) sb.append(i == 0 ? "" : ",").append(orderBy.get(i));
        }
        if (limit > 0) sb.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        return sb.toString();
    }

    @Override
    public String toString() {
        // The table name here is always the class's simple name, even when @Table names another.
        // xUtils uses the @Table name, or the full class name with its dots turned into
        // underscores.
        return "SELECT * FROM " + entityType.getSimpleName() + getClauses();
    }
}
