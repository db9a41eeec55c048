// Stand-in for LitePal (not served by the registry): a small ORM over Android's SQLite, one table per
// model class, one column per plain field.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {
    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        // The file name and version 1 are fixed here, and the create and upgrade hooks are empty;
        // real LitePal reads the database name and version from litepal.xml.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) { }
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
        };
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = db(modelClass);
        return db.delete(table(modelClass), clause(conditions), args(conditions));
    }

    public static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    public static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m)) continue;
            f.setAccessible(true);
            list.add(f);
        }
        return list;
    }

    public static SQLiteDatabase db(Class<?> c) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Each table is made the first time its model class is used, with the columns the class
        // has then, so a field added later gets no column; real LitePal builds tables from the
        // mapping list in litepal.xml and upgrades them when the version rises.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(c) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(c)) sql.append(", ").append(f.getName()).append(' ').append(type(f.getType()));
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static String type(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return "INTEGER";
    }

    public static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    public static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public static ContentValues values(Object model) throws IllegalAccessException {
        ContentValues v = new ContentValues();
        for (Field f : fields(model.getClass())) {
            Object o = f.get(model);
            if (o == null) v.putNull(f.getName());
            else if (o instanceof Boolean) v.put(f.getName(), (Boolean) o ? 1 : 0);
            else if (o instanceof Number && !(o instanceof Double || o instanceof Float)) v.put(f.getName(), ((Number) o).longValue());
            else if (o instanceof Number) v.put(f.getName(), ((Number) o).doubleValue());
            else v.put(f.getName(), o.toString());
        }
        return v;
    }

    public static void read(Cursor c, Object model) throws IllegalAccessException {
        for (Field f : fields(model.getClass())) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0 || c.isNull(i)) continue;
            Class<?> t = f.getType();
            if (t == String.class) f.set(model, c.getString(i));
            else if (t == int.class || t == Integer.class) f.set(model, c.getInt(i));
            else if (t == long.class || t == Long.class) f.set(model, c.getLong(i));
            else if (t == double.class || t == Double.class) f.set(model, c.getDouble(i));
            else if (t == float.class || t == Float.class) f.set(model, c.getFloat(i));
            else if (t == boolean.class || t == Boolean.class) f.set(model, c.getInt(i) != 0);
        }
    }
}
