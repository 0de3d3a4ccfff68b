// Stand-in for Shanyan's PricacyOnClickListener (com.chuanglan.shanyan_sdk.listener, the SDK's spelling):
// a privacy link was tapped, with its url and name.
package com.chuanglan.shanyan_sdk.listener;

public interface PricacyOnClickListener {
    void onClick(String url, String name);
}
