/*
 * LitePal model: each instance maps to a database row whose name, data and time columns are all
 * strings.
 */
package com.zendelia.funlife.bean;

import org.litepal.crud.LitePalSupport;

public class LocalCacheBean extends LitePalSupport {
    public String name;
    public String data;
    public String time;

    /**
     * No-argument constructor for an empty row whose fields are set later.
     */
    public LocalCacheBean() {
    }

    /**
     * Stores all three values as given, nulls included.
     */
    public LocalCacheBean(String name, String data, String time) {
        this.name = name;
        this.data = data;
        this.time = time;
    }
}
