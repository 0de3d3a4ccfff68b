/*
 * Holds the act_vip views, looked up by id from the root, and two values that drive their text.
 * isVip sets the label of the xf button and, together with expirationTime, the expiration line.
 * Both setters recompute the expiration line from both fields, so they may be called in either
 * order.
 */
package com.mf.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mf.mine.R;

/**
 * Binding of layout act_vip (the project's equivalent of the generated class). Variables:
 * isVip (open/renew text of xf, expiration line) and expirationTime.
 */
public class ActVipBinding extends ViewDataBinding {
    public final View layoutMain;
    public final View layoutTitle;
    public final View ivBack;
    public final TextView tvTitleName;
    public final View layoutContent;
    public final ImageView ivAvatar;
    public final TextView tvNickname;
    public final TextView tvExpirationTime;
    public final TextView tvShoppingTitle;
    public final TextView tvDayPrice;
    public final RecyclerView recyclerPrivilege;
    public final TextView xf;
    private boolean isVip;
    private String expirationTime;

    /**
     * findViewById returns null for an id the layout lacks, which leaves that field null.
     */
    protected ActVipBinding(View root) {
        super(root);
        layoutMain = root.findViewById(R.id.layout_main);
        layoutTitle = root.findViewById(R.id.layout_title);
        ivBack = root.findViewById(R.id.iv_back);
        tvTitleName = root.findViewById(R.id.tv_title_name);
        layoutContent = root.findViewById(R.id.layout_content);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        tvNickname = root.findViewById(R.id.tv_nickname);
        tvExpirationTime = root.findViewById(R.id.tv_expiration_time);
        tvShoppingTitle = root.findViewById(R.id.tv_shopping_title);
        tvDayPrice = root.findViewById(R.id.tv_day_price);
        recyclerPrivilege = root.findViewById(R.id.recycler_privilege);
        xf = root.findViewById(R.id.xf);
    }

    public static ActVipBinding bind(View root) {
        return new ActVipBinding(root);
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
        // 立即续费 is shown for a member and 立即开通 otherwise.
        xf.setText(isVip ? "立即续费" : "立即开通");
        bindExpiration();
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
        bindExpiration();
    }

    private void bindExpiration() {
        // Worked: setExpirationTime with a date, then setIsVip(true), shows the date. With isVip
        // false the fixed not-a-member text shows whatever expirationTime holds, and a member with
        // a null time sees empty text.
        tvExpirationTime.setText(isVip ? (expirationTime == null ? "" : expirationTime) : "您还未开通会员");
    }
}
