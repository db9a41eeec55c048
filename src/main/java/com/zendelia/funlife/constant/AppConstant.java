/*
 * Holds one mutable static int that is shared across the process and defaults to 0.
 */
package com.zendelia.funlife.constant;

public class AppConstant {
    public static int bottomActivityType = 0;
}
