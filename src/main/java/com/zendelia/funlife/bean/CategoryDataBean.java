/*
 * Response holder made of a code and one data object that wraps a list of child categories.
 */
package com.zendelia.funlife.bean;

import java.util.List;

public class CategoryDataBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        public List<ChildrenBean> children;

        public static class ChildrenBean {
            public int id;
            public int categoryItemId;
            public String title;
            public String level;
            /**
             * Plain int field, so it reads 0 whenever nothing is assigned.
             */
            public int logoResouce;
        }
    }
}
