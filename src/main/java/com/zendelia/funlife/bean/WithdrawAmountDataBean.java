/*
 * Namespaces one withdrawal amount option; canCheck can only be read, while checked has both a
 * getter and a setter.
 */
package com.zendelia.funlife.bean;

public class WithdrawAmountDataBean {
    public static class DataBean {
        public String amount;
        private boolean canCheck;
        private boolean checked;

        public boolean isCanCheck() { return canCheck; }
        public boolean isChecked() { return checked; }
        public void setChecked(boolean checked) { this.checked = checked; }
    }
}
