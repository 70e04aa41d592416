/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: reads a Model
 * class's @Table/@Column annotations, creates its table in SQLite, and converts between rows and
 * instances.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TableInfo {

    /** The primary key column of every table. */
    public static final String ID = "Id";

    private static final Map<Class<?>, TableInfo> sCreated = new ConcurrentHashMap<>();

    private final Class<? extends Model> mType;
    private final String mName;
    private final List<Field> mFields = new ArrayList<>();
    private final List<String> mColumns = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        mType = type;
        mName = nameOf(type);
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                mFields.add(field);
                mColumns.add(column.name().isEmpty() ? field.getName() : column.name());
            }
        }
    }

    /**
     * The table of type, created in the database (from its annotations) on the first call.
     */
    public static TableInfo get(Class<? extends Model> type) {
        TableInfo info = sCreated.get(type);
        if (info != null) {
            return info;
        }
        // Tables are created here on first save or query of each class, whereas ActiveAndroid
        // creates every model's table when the database is first created, so a model class never
        // used has no table yet.
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        synchronized (TableInfo.class) {
            info = sCreated.get(type);
            if (info == null) {
                info = new TableInfo(type);
                db.execSQL(info.createSql());
                sCreated.put(type, info);
            }
            return info;
        }
    }

    /** Forgets which tables were created, for a database opened afresh. */
    static void clear() {
        sCreated.clear();
    }

    /** @Table's name, or the class's simple name when it has none. */
    static String nameOf(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    public String getName() {
        return mName;
    }

    public String getQuotedName() {
        return "\"" + mName + "\"";
    }

    private String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getQuotedName())
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 0; i < mFields.size(); i++) {
            Field field = mFields.get(i);
            sql.append(", \"").append(mColumns.get(i)).append("\" ").append(sqlType(field.getType()));
            if (field.getAnnotation(Column.class).unique()) {
                sql.append(" UNIQUE");
            }
        }
        return sql.append(")").toString();
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        // Any other field type, including a Model reference or a type that needs a TypeSerializer,
        // throws here; ActiveAndroid stores a Model field as the referenced row's id and
        // serialized types through their serializer.
        throw new IllegalArgumentException("unsupported column type " + type.getName());
    }

    /** The model's column values, for an insert or update. */
    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < mFields.size(); i++) {
                String column = mColumns.get(i);
                Object value = mFields.get(i).get(model);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Long || value instanceof Integer || value instanceof Short
                        || value instanceof Byte) {
                    values.put(column, ((Number) value).longValue());
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof byte[]) {
                    values.put(column, (byte[]) value);
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** A new instance of the model class filled from the cursor's current row. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T load(Cursor cursor) {
        try {
            // Each call builds a new instance, whereas ActiveAndroid reuses the instance in its
            // entity cache for a row whose id it has already loaded, so two loads of one row give
            // distinct objects here, which are still equal by Model.equals.
            Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
            constructor.setAccessible(true);
            Model model = constructor.newInstance();
            int idIndex = cursor.getColumnIndex(ID);
            if (idIndex >= 0 && !cursor.isNull(idIndex)) {
                model.setId(cursor.getLong(idIndex));
            }
            for (int i = 0; i < mFields.size(); i++) {
                int index = cursor.getColumnIndex(mColumns.get(i));
                if (index < 0) {
                    continue;
                }
                Field field = mFields.get(i);
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(model, (byte) cursor.getInt(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (type == byte[].class) {
                    field.set(model, cursor.getBlob(index));
                }
            }
            return (T) model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load a row of " + mName + " into " + mType.getName(), e);
        }
    }

    /**
     * A query argument as SQLite binds it: booleans as 1/0, models as their id.
     */
    public static Object toSqlArg(Object arg) {
        if (arg instanceof Boolean) {
            return (Boolean) arg ? 1L : 0L;
        }
        if (arg instanceof Model) {
            return ((Model) arg).getId();
        }
        return arg;
    }
}
