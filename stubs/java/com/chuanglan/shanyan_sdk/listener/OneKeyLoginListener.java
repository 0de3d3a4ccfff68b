// Stand-in for Shanyan's OneKeyLoginListener (com.chuanglan.shanyan_sdk.listener): result of the one-key login.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
