// Stand-in for Shanyan's ShanYanCustomInterface (com.chuanglan.shanyan_sdk.listener): a custom view on the auth page was tapped.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
