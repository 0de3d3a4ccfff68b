/*
 * Real-person check screen driven by AuthPresenter. initData asks for the check status.
 * showRealCheck stores the returned token and enables the check button only when the check has not
 * passed and a token exists. The button then asks for the party or the normal result with that
 * token. Two image pickers fill the local paths avatar and image. Submit uses both, and the avatar
 * button uploads only the first. A type 1045 bus event marks a failed check.
 */
package com.mf.mine.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.entity.RealCheckDto;
import com.melverix.common.entity.RealStatusInfoDto;
import com.melverix.common.event.CommonEvent;
import com.mf.mine.R;
import com.melverix.common.utils.Utils;

import bus.RxEventBus;
import mine.view.RealCheckView;
import presenter.AuthPresenter;

/**
 * 真人认证: the face check status, the recheck with its token (extra "party" checks for a party),
 * and the avatar plus auth photo upload for review. Opened by CommonUtil.performReal.
 */
@Route(path = "/mine/RealCheckActivity")
public class RealCheckActivity extends BaseMvpActivity<RealCheckView, AuthPresenter> implements RealCheckView {
    private TextView status, result, check;
    private String token, avatar, image;

    @Override
    public AuthPresenter initPresenter() {
        return new AuthPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_real_check;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new ToolBarBuilder().showBack(true).setTitle("真人认证").build();
        status = findViewById(R.id.tv_real_status);
        result = findViewById(R.id.tv_real_result);
        check = findViewById(R.id.tv_real_check);
        // A status passed by the opener is shown until the presenter's answer replaces it.
        Object data = getIntent().getSerializableExtra("data");
        if (data instanceof RealStatusInfoDto) status.setText(((RealStatusInfoDto) data).msg);
        // Stays disabled until showRealCheck provides a usable token.
        check.setEnabled(false);
        check.setOnClickListener(v -> {
            // The "party" extra is read at click time and picks which result request gets the
            // token.
            if (getIntent().getBooleanExtra("party", false)) p.fetchPartyCheckResult(token);
            else p.fetchRealCheckResult(token);
        });
        findViewById(R.id.tv_real_avatar).setOnClickListener(v -> pick(1));
        findViewById(R.id.tv_real_image).setOnClickListener(v -> pick(2));
        findViewById(R.id.tv_real_submit).setOnClickListener(v -> {
            // Both pictures must be picked first; a failed pick leaves the earlier value.
            if (avatar == null || image == null) {
                toastTip("请选择头像和认证照");
                return;
            }
            // The loading dialog shown here is closed in showRealCheckSwitch.
            showLoadingDialog();
            p.uploadAvatarAndSave(avatar, image, true);
        });
        findViewById(R.id.tv_real_icon).setOnClickListener(v -> {
            if (avatar == null) toastTip("请选择头像");
            else p.uploadAvatar(avatar);
        });
        mCompositeDisposable.add(RxEventBus.getDefault().toObservable(CommonEvent.class)
                .filter(e -> e.type == 1045).subscribe(e -> result.setText("验证失败，请重新验证")));
    }

    @Override
    public void initData() {
        p.checkRealNameStatus();
    }

    /**
     * The request code identifies the picture: 1 is the avatar and 2 is the auth photo.
     * onActivityResult uses it to choose the field, the label and the local file name.
     */
    private void pick(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result changes nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // Copies the picked image to a local file named by request code, for example "real_1.jpg".
        // A null result means the read failed.
        String path = Utils.localPath(this, data.getData(), "real_" + requestCode + ".jpg");
        // When the read fails, the field keeps its earlier path but the label asks to pick again.
        if (path == null) toastTip("图片读取失败");
        else if (requestCode == 1) avatar = path;
        else image = path;
        ((TextView) findViewById(requestCode == 1 ? R.id.tv_real_avatar : R.id.tv_real_image)).setText(path == null ? "重新选择" : "已选择");
    }

    @Override
    public void showRealCheck(RealCheckDto data) {
        status.setText(data.msg);
        token = data.token;
        // For example, pass false with token "t" enables the button, while pass true or a null
        // token disables it.
        check.setEnabled(!data.pass && token != null);
    }

    @Override
    public void showRealCheckResult(RealCheckDto data) {
        // A null answer reads as failed. A passed result disables further checks, and a failed one
        // leaves the button enabled for a retry.
        result.setText(data == null ? "验证失败，请重新验证" : data.msg);
        if (data != null && data.pass) check.setEnabled(false);
    }

    @Override
    public void showRealCheckSwitch(Boolean ok) {
        hideLoadingDialog();
        // Only Boolean.TRUE counts as submitted; false and null both show failure.
        result.setText(Boolean.TRUE.equals(ok) ? "已提交，等待审核" : "提交失败");
    }

    /** The avatar was updated; data is its stored path. */
    @Override
    public void showIconUpdated(String path) {
        result.setText("头像已更新：" + path);
    }
}
