// Stand-in for ShanYan one-key login: the outcome of the login page (token, or the user going back).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
