/*
 * Runs a two-step certify. Submit sends name, ID number and account to CertifyPresenter. Its
 * answer, showUpdateResult, stores the certify id and opens the returned page. The query button
 * then asks for that id's result, which arrives in onToggleChanged. certifyId is the only state
 * shared between the two steps.
 */
package com.mf.mine.mvp.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.base.BaseMvpActivity;
import com.mf.mine.R;
import com.melverix.common.utils.Utils;

import mine.view.ToggleView;
import presenter.CertifyPresenter;

/** 支付宝实名认证: submit name, ID number and account, open the certify page, then query the result. */
@Route(path = "/mine/CertifyActivity")
public class CertifyActivity extends BaseMvpActivity<ToggleView, CertifyPresenter> implements ToggleView {
    private TextView url, result;
    private String certifyId;

    @Override
    public CertifyPresenter initPresenter() {
        return new CertifyPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_certify;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new ToolBarBuilder().showBack(true).setTitle("实名认证").build();
        url = findViewById(R.id.tv_certify_url);
        result = findViewById(R.id.tv_certify_result);
        findViewById(R.id.tv_certify_submit).setOnClickListener(v -> p.startRealNameCertify(text(R.id.et_certify_name),
                text(R.id.et_certify_identity), text(R.id.et_certify_account)));
        findViewById(R.id.tv_certify_query).setOnClickListener(v -> {
            // certifyId is set only by showUpdateResult, so a query before a successful submit is
            // refused with a tip.
            if (certifyId == null) toastTip("请先提交认证");
            else p.queryCertifyResult(certifyId);
        });
    }

    private String text(int id) {
        return Utils.getText(findViewById(id));
    }

    @Override
    public void showUpdateResult(String pageUrl, String id) {
        certifyId = id;
        // The page URL is also shown as text, so it stays visible when no app handles the view
        // intent.
        url.setText(pageUrl);
        try {
            // Without an activity for the URL, startActivity throws ActivityNotFoundException. It
            // is caught here and turned into a tip to open the link in a browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)));
        } catch (ActivityNotFoundException e) {
            toastTip("请在浏览器中打开认证链接");
        }
    }

    @Override
    public void onToggleChanged(Boolean isChecked) {
        // true shows success; false or any other answer shows the not-finished text.
        result.setText(isChecked ? "认证成功" : "尚未完成认证");
    }
}
