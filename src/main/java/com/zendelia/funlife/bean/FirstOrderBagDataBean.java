/*
 * Response holder whose data exposes a single read-only integer status.
 */
package com.zendelia.funlife.bean;

public class FirstOrderBagDataBean {
    public int code;
    public DataBean data;

    public static class DataBean {
        private int status;

        public int getStatus() { return status; }
    }
}
