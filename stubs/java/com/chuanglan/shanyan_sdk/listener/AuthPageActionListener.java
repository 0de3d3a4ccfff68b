// Stand-in for Shanyan's AuthPageActionListener (com.chuanglan.shanyan_sdk.listener): an action on the auth page.
package com.chuanglan.shanyan_sdk.listener;

public interface AuthPageActionListener {
    void setAuthPageActionListener(int type, int code, String message);
}
