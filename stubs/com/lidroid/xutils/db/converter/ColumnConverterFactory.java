// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): the converters of the field
// types that DbUtils stores (numbers, boolean, char, String, byte[], dates) and those that the app registers.
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

import java.util.concurrent.ConcurrentHashMap;

public class ColumnConverterFactory {
    private static final ConcurrentHashMap<String, ColumnConverter> converters = new ConcurrentHashMap<>();

    private ColumnConverterFactory() {
    }

    public static void registerColumnConverter(Class columnType, ColumnConverter columnConverter) {
        converters.put(columnType.getName(), columnConverter);
    }

    public static boolean isSupportColumnConverter(Class columnType) {
        return getColumnConverter(columnType) != null;
    }

    /**
     * A null type gives null here. xUtils reads the type's name first, so it fails on null. For a
     * type that itself implements ColumnConverter, xUtils also creates and caches an instance,
     * which this stub never does.
     */
    public static ColumnConverter getColumnConverter(Class columnType) {
        return columnType == null ? null : converters.get(columnType.getName());
    }

    public static ColumnDbType getDbColumnType(Class columnType) {
        ColumnConverter converter = getColumnConverter(columnType);
        return converter == null ? ColumnDbType.TEXT : converter.getColumnDbType();
    }

    private abstract static class Base<T> implements ColumnConverter<T> {
        private final ColumnDbType type;

        Base(ColumnDbType type) {
            this.type = type;
        }

        @Override
        public Object fieldValue2ColumnValue(T fieldValue) {
            return fieldValue;
        }

        @Override
        public ColumnDbType getColumnDbType() {
            return type;
        }
    }

    private static void put(ColumnConverter c, Class... types) {
        for (Class t : types) converters.put(t.getName(), c);
    }

    static {
        put(new Base<Integer>(ColumnDbType.INTEGER) {
            public Integer getFieldValue(Cursor c, int i) { return c.isNull(i) ? null : c.getInt(i); }
            public Integer getFieldValue(String s) { return s == null || s.isEmpty() ? null : Integer.valueOf(s); }
        }, int.class, Integer.class);
        put(new Base<Long>(ColumnDbType.INTEGER) {
            public Long getFieldValue(Cursor c, int i) { return c.isNull(i) ? null : c.getLong(i); }
            public Long getFieldValue(String s) { return s == null || s.isEmpty() ? null : Long.valueOf(s); }
        }, long.class, Long.class);
        put(new Base<Short>(ColumnDbType.INTEGER) {
            public Short getFieldValue(Cursor c, int i) { return c.isNull(i) ? null : c.getShort(i); }
            public Short getFieldValue(String s) { return s == null || s.isEmpty() ? null : Short.valueOf(s); }
        }, short.class, Short.class);
        put(new Base<Byte>(ColumnDbType.INTEGER) {
            public Byte getFieldValue(Cursor c, int i) { return c.isNull(i) ? null : (byte) c.getInt(i); }
            public Byte getFieldValue(String s) { return s == null || s.isEmpty() ? null : Byte.valueOf(s); }
        }, byte.class, Byte.class);
        put(new Base<Float>(ColumnDbType.REAL) {
            public Float getFieldValue(Cursor c, int i) { return c.isNull(i) ? null : c.getFloat(i); }
            public Float getFieldValue(String s) { return s == null || s.isEmpty() ? null : Float.valueOf(s); }
        }, float.class, Float.class);
        put(new Base<Double>(ColumnDbType.REAL) {
            public Double getFieldValue(Cursor c, int i) { return c.isNull(i) ? null : c.getDouble(i); }
            public Double getFieldValue(String s) { return s == null || s.isEmpty() ? null : Double.valueOf(s); }
        }, double.class, Double.class);
        put(new Base<Boolean>(ColumnDbType.INTEGER) {
            public Boolean getFieldValue(Cursor c, int i) { return c.isNull(i) ? null : c.getInt(i) == 1; }
            public Boolean getFieldValue(String s) {
                return s == null ? null : (s.length() == 1 ? "1".equals(s) : Boolean.valueOf(s));
            }
            public Object fieldValue2ColumnValue(Boolean v) { return v == null ? null : (v ? 1 : 0); }
        }, boolean.class, Boolean.class);
        put(new Base<Character>(ColumnDbType.INTEGER) {
            public Character getFieldValue(Cursor c, int i) { return c.isNull(i) ? null : (char) c.getInt(i); }
            public Character getFieldValue(String s) { return s == null || s.isEmpty() ? null : s.charAt(0); }
            public Object fieldValue2ColumnValue(Character v) { return v == null ? null : (int) v; }
        }, char.class, Character.class);
        put(new Base<String>(ColumnDbType.TEXT) {
            public String getFieldValue(Cursor c, int i) { return c.isNull(i) ? null : c.getString(i); }
            public String getFieldValue(String s) { return s; }
        }, String.class);
        put(new Base<byte[]>(ColumnDbType.BLOB) {
            public byte[] getFieldValue(Cursor c, int i) { return c.isNull(i) ? null : c.getBlob(i); }
            public byte[] getFieldValue(String s) { return null; }
        }, byte[].class);
        put(new Base<java.util.Date>(ColumnDbType.INTEGER) {
            public java.util.Date getFieldValue(Cursor c, int i) { return c.isNull(i) ? null : new java.util.Date(c.getLong(i)); }
            public java.util.Date getFieldValue(String s) { return s == null || s.isEmpty() ? null : new java.util.Date(Long.parseLong(s)); }
            public Object fieldValue2ColumnValue(java.util.Date v) { return v == null ? null : v.getTime(); }
        }, java.util.Date.class);
        put(new Base<java.sql.Date>(ColumnDbType.INTEGER) {
            public java.sql.Date getFieldValue(Cursor c, int i) { return c.isNull(i) ? null : new java.sql.Date(c.getLong(i)); }
            public java.sql.Date getFieldValue(String s) { return s == null || s.isEmpty() ? null : new java.sql.Date(Long.parseLong(s)); }
            public Object fieldValue2ColumnValue(java.sql.Date v) { return v == null ? null : v.getTime(); }
        }, java.sql.Date.class);
    }
}
