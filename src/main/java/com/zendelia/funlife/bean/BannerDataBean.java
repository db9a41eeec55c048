/*
 * Response holder that pairs a numeric code with a list of banner entries. Each entry carries
 * display text, images, a link and several optional integer flags.
 */
package com.zendelia.funlife.bean;

import java.io.Serializable;
import java.util.List;

public class BannerDataBean {
    public int code;
    public List<DataBean> data;

    /**
     * Serializable, unlike its outer class, so one entry can be written on its own.
     */
    public static class DataBean implements Serializable {
        public int id;
        public String title;
        public String subTitle;
        public String coverPic;
        public String labelPic;
        public String linkUrl;
        /**
         * Boxed Integer, so these three can be null, unlike the primitive int id; unboxing a null
         * one into an int throws.
         */
        public Integer linkType;
        public Integer needLocation;
        public Integer goodsSource;
        public String activityId;
        public String rightsTitle;
        public String description;
        public String color;

        public String getCoverPic() { return coverPic; }
    }
}
