/*
 * Shows a form for a transfer recipient's nickname and user number, and saves it through
 * TransferPresenter. start passes an optional TransferDto as a serializable extra. initView reads
 * that extra back: with a DTO it fills the fields and enables the confirm button at once, and
 * without one it makes an empty DTO and keeps the button disabled. A watcher on the number field
 * enables the button after more than 7 characters. submit checks both fields, copies them into the
 * DTO and calls saveTransfer. On success showTransferSaved posts event 1201 and closes the screen.
 */
package com.mf.mine.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import mine.view.TransferView;

import com.melverix.common.base.BaseActivity;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.utils.StatusBarUtil;
import com.melverix.common.utils.ToastUtil;
import com.mf.mine.R;
import com.mf.mine.entity.dto.TransferDto;

import java.util.List;

import bus.RxEventBus;
import transfer.TransferPresenter;

/**
 * 转赠添加和编辑
 */
public class TransferAddActivity extends BaseMvpActivity<TransferView, TransferPresenter> implements TransferView {
    private TextView toolbarMenu;
    private TextView sureButton;
    private EditText nameEdit;
    private EditText numEdit;
    /**
     * DTO that submit fills and saves; initView makes sure it is non-null.
     */
    TransferDto transfer;

    @Override
    public TransferPresenter initPresenter() {
        return new TransferPresenter();
    }

    /**
     * A null transfer opens the screen with empty fields and a disabled button; a non-null one
     * prefills the form.
     */
    public static void start(Context context, TransferDto transfer){
        Intent intent=new Intent(context, TransferAddActivity.class);
        intent.putExtra("extra_transfer_value",transfer);
        context.startActivity(intent);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_mine_transfer_add;
    }

    @Override public void initView(Bundle savedInstanceState) {
        if(getIntent()!=null){
            // Reads back the extra that start put in; it is null when start was given null.
            transfer = (TransferDto) getIntent().getSerializableExtra("extra_transfer_value");
        }
        StatusBarUtil.fullScreen(this);

        toolbarMenu = findViewById(R.id.toolbar_tv_menu);
        sureButton = findViewById(R.id.tvSure);
        nameEdit = findViewById(R.id.et_transfer_name);
        numEdit = findViewById(R.id.et_transfer_num);
        sureButton.setOnClickListener(v->{
            submit(v);
        });
        // With a DTO the form is prefilled and the button is enabled before any typing.
        if(transfer!=null){
            nameEdit.setText(transfer.nickname);
            numEdit.setText(transfer.user_code);
            new BaseActivity.ToolBarBuilder().showBack(true).setTitle("修改转赠人").build();
            sureButton.setEnabled(true);
            sureButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            // Uses a fresh DTO so submit always has an object to write into.
            transfer = new TransferDto();
            sureButton.setEnabled(false);
            sureButton.setTextColor(Color.parseColor("#999999"));
            new BaseActivity.ToolBarBuilder().showBack(true).setTitle("添加转赠人").build();
        }

        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // "> 7" means 8 or more characters, the same limit submit checks. The watcher only
                // ever enables the button. Deleting back to 7 characters leaves it enabled, and
                // submit then rejects the input.
                if (s.length() > 7) {
                    sureButton.setEnabled(true);
                    sureButton.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

    }

    @Override public void showTransferSaved() {
        ToastUtil.showToast("保存成功");
        // TransferEditActivity reloads its list on event 1201, so the list is current when this
        // screen closes.
        RxEventBus.getDefault().post(new CommonEvent(1201));
        finish();
    }

    @Override public void showTransferDeleted() {

    }

    @Override public void showTransferList(List<TransferDto> list) {

    }

    @Override
    public void showTransferWarning(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override public void showTransferError(String msg) {

    }

    @Override
    public void showTransferFailure(String msg) {

    }

    private void submit(View v) {
        // When either field is empty, the button is disabled again. It only comes back when the
        // number field passes 7 characters.
        if(nameEdit.getText().toString().isEmpty() || numEdit.getText().toString().isEmpty()){
            ToastUtil.showToast("请完善信息");
            sureButton.setEnabled(false);
            sureButton.setTextColor(Color.parseColor("#999999"));
            return;
        }
        // A 7-character number such as "1234567" is rejected here; "12345678" passes.
        if (numEdit.getText().toString().isEmpty() || numEdit.getText().toString().length()<8) {

            ToastUtil.showToast("请输入正确的转赠人用户号");
            sureButton.setEnabled(false);
            sureButton.setTextColor(Color.parseColor("#999999"));
            return;
        }
        // Writes into the DTO from initView. When editing, the object passed to start is the one
        // sent to the presenter.
        transfer.nickname = nameEdit.getText().toString();
        transfer.user_code = numEdit.getText().toString();


        // The presenter reports back through showTransferSaved on success or showTransferWarning,
        // which shows a toast.
        p.saveTransfer(transfer);

    }
}
