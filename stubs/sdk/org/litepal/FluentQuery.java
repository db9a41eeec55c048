// Stand-in for LitePal (not served by the registry): a query built by LitePal.where.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> ArrayList<T> find(Class<T> modelClass) {
        ArrayList<T> list = new ArrayList<>();
        try (Cursor c = LitePal.db(modelClass).query(LitePal.table(modelClass), null,
                LitePal.clause(conditions), LitePal.args(conditions), null, null, "id")) {
            while (c.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                LitePal.read(c, model);
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
