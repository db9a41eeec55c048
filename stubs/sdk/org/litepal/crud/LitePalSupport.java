// Stand-in for LitePal (not served by the registry): the base of a stored model.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    /** Updates the rows that match the conditions, or inserts this model when none does. */
    public boolean saveOrUpdate(String... conditions) {
        try {
            SQLiteDatabase db = LitePal.db(getClass());
            String table = LitePal.table(getClass());
            if (conditions.length > 0 && db.update(table, LitePal.values(this), LitePal.clause(conditions), LitePal.args(conditions)) > 0) return true;
            return db.insert(table, null, LitePal.values(this)) != -1;
        } catch (IllegalAccessException e) {
            return false;
        }
    }
}
