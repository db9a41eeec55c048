// Stand-in for ShanYan one-key login: the outcome of fetching the phone number.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
