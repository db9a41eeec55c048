/*
 * Holds an order id and two amount strings behind getters.
 */
package com.zendelia.funlife.bean;

public class RebatePackDataBean {
    public String orderId;
    private String normalAmount;
    private String zunJueAmount;
    private int isZero;

    public String getNormalAmount() { return normalAmount; }
    public String getZunJueAmount() { return zunJueAmount; }
    /**
     * Returns the raw int rather than a boolean, so callers compare it to a value themselves.
     */
    public int isZero() { return isZero; }
}
