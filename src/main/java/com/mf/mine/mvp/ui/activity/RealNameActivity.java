/*
 * ID-card real-name flow. Each pick uploads the image through uploadRealNameImage, with its side
 * as the type. showOcrUploaded stores the returned remote path and runs checkOcr once both sides
 * are set. showOcrResult fills the name and ID fields from that reading. The buttons then submit
 * or query with the field texts and both paths. Answers arrive in showOcrSaved and
 * showOcrRealCheck, and failures in showOcrFailed.
 */
package com.mf.mine.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.entity.RealCheckDto;
import com.mf.mine.entity.dto.OcrCheckDto;
import com.melverix.common.utils.Utils;

import mine.view.OcrCheckView;
import presenter.RealNameCheckPresenter;

/**
 * 实名认证: pick the ID card's front and back, each is uploaded; with both the card is read (OCR)
 * into name and ID number, which are submitted and then checked.
 */
@Route(path = "/mine/RealNameActivity")
public class RealNameActivity extends SettingsBaseActivity<OcrCheckView, RealNameCheckPresenter> implements OcrCheckView {
    /**
     * Used both as the picker's request code and as the upload type reported back in
     * showOcrUploaded.
     */
    public static final int FRONT = 1, BACK = 2;
    /** Remote paths of the uploaded front and back. */
    public String front, back;

    @Override
    public RealNameCheckPresenter initPresenter() {
        return new RealNameCheckPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setUp("实名认证");
        info.setText("请上传身份证正反面");
        addRow("上传身份证正面", v -> pick(FRONT));
        addRow("上传身份证反面", v -> pick(BACK));
        input(first, "真实姓名");
        input(second, "身份证号");
        // presenter arguments: realname, identity, then the two images (sent as image_identity_up/down)
        button(1, "提交认证", v -> p.submitRealName(Utils.getText(first), Utils.getText(second), front, back));
        button(2, "查询结果", v -> p.checkRealName(Utils.getText(first), Utils.getText(second), front, back));
    }

    private void pick(int type) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        // Each side gets its own local file, for example "id_card_1.jpg" for the front.
        String path = Utils.localPath(this, data.getData(), "id_card_" + requestCode + ".jpg");
        if (path == null) toastTip("图片读取失败");
        else p.uploadRealNameImage(path, requestCode);
    }

    /** A failed submit or check: the loading ends and the user may try again. */
    @Override
    public void showOcrFailed() {
        hideLoadingDialog();
    }

    @Override
    public void showOcrResult(OcrCheckDto data) {
        // A null reading leaves the fields as the user typed them.
        if (data == null) return;
        first.setText(data.realname);
        second.setText(data.identity);
        info.setText("身份证识别成功，请核对信息后提交");
    }

    /** An image was uploaded (type 1 front, 2 back); with both the card is read. */
    @Override
    public void showOcrUploaded(String imagePath, int type) {
        // Any type other than FRONT is stored as the back.
        if (type == FRONT) front = imagePath;
        else back = imagePath;
        // For example, only the front uploaded shows "正面已上传 ".
        info.setText((front == null ? "" : "正面已上传 ") + (back == null ? "" : "反面已上传"));
        // Uploading either side again after both are set runs the reading again with the new path.
        if (!TextUtils.isEmpty(front) && !TextUtils.isEmpty(back)) p.checkOcr(front, back);
    }

    @Override
    public void showOcrSaved(Boolean isChecked) {
        // Only Boolean.TRUE counts as saved; false and null both show failure.
        info.setText(Boolean.TRUE.equals(isChecked) ? "已提交，审核中" : "提交失败");
    }

    @Override
    public void showOcrRealCheck(RealCheckDto data) {
        // A null answer leaves the text unchanged; otherwise pass decides the message, and a
        // failure appends the server's msg.
        if (data != null) info.setText(data.pass ? "实名认证已通过" : "实名认证未通过：" + data.msg);
    }
}
