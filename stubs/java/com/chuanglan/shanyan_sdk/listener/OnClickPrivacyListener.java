// Stand-in for Shanyan's OnClickPrivacyListener (com.chuanglan.shanyan_sdk.listener): a privacy link was tapped.
package com.chuanglan.shanyan_sdk.listener;

public interface OnClickPrivacyListener {
    void getOnClickPrivacyStatus(int index, String name, String extra);
}
