/*
 * Maps goods source codes to mall ids.
 */
package com.zendelia.funlife.constant;

public class MallId {
    /** goodsSource 0/1 Taobao/Tmall, 2 JD, 3 PDD. */
    public static int getMallId(int goodsSource) {
        // For example, 2 gives 1002, while 0, 1 and any unlisted code fall through to 1001.
        switch (goodsSource) {
            case 2: return 1002;
            case 3: return 1003;
            default: return 1001;
        }
    }
}
