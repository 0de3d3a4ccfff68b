/*
 * Static holder shared between the one-key login setup and its page. It holds the carrier terms
 * linked in the consent text and three listeners that page code assigns and reads.
 */
package app.account;

import com.chuanglan.shanyan_sdk.listener.AuthPageActionListener;
import com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener;
import com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener;

/**
 * Shared state of the one-key login page: the operator's terms and the privacy-click listeners.
 */
public class AuthConfig {
    /** Name and address of the carrier's authentication terms, linked in the consent text. */
    public static String operatorPrivacyName = "中国移动认证服务条款";
    public static String operatorPrivacyUrl = "https://wap.cmpassport.com/resources/html/contract.html";

    /**
     * All three listeners are null until assigned, so readers must check them before calling.
     */
    public static OnClickPrivacyListener onClickPrivacyListener;
    public static AuthPageActionListener authPageActionListener;
    public static PricacyOnClickListener pricacyOnClickListener;
}
