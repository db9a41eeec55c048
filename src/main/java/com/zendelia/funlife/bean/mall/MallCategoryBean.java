/*
 * Titled list of mall CategoryBean entries, with a selected flag behind a getter and a setter.
 */
package com.zendelia.funlife.bean.mall;

import java.util.List;

public class MallCategoryBean {
    public String title;
    public List<CategoryBean> list;
    private boolean selected;

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
