/*
 * Namespaces a popup description: whether a popup is needed and, if so, a PopupBean with an image,
 * a link type, a link URL and a name. needPopup can only be read, through isNeedPopup, while each
 * PopupBean field has a getter and a setter.
 */
package com.zendelia.funlife.bean;

public class OperateDataBean {
    public static class DataBean {
        private boolean needPopup;
        public PopupBean popup;

        public boolean isNeedPopup() { return needPopup; }

        public static class PopupBean {
            public int id;
            private String imgUrl;
            /**
             * Boxed Integer, so getLinkType may return null, and unboxing that into an int throws
             * NullPointerException.
             */
            private Integer linkType;
            private String linkUrl;
            private String name;

            public String getImgUrl() { return imgUrl; }
            public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
            public Integer getLinkType() { return linkType; }
            public void setLinkType(Integer linkType) { this.linkType = linkType; }
            public String getLinkUrl() { return linkUrl; }
            public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
        }
    }
}
