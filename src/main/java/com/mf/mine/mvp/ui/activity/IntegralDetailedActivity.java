/*
 * Exchanges notes for coins. initData loads the note balance, coins and rate. The quote button
 * asks what the entered notes are worth, and the exchange button asks the presenter to check and
 * carry out the exchange. A finished exchange arrives in onNoteRequestDone, which clears the input
 * and quote and reloads the balance so the shown figures match the server.
 */
package com.mf.mine.mvp.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.entity.IntegralDto;
import com.mf.mine.R;
import com.mf.mine.entity.NoteValueConfirmDto;

import mine.view.NoteValueView;
import presenter.IntegralPresenter;

/** 音符兑换: the note balance and coins, a quote for the entered notes, and the exchange into coins. */
@Route(path = "/mine/IntegralDetailedActivity")
public class IntegralDetailedActivity extends BaseMvpActivity<NoteValueView, IntegralPresenter> implements NoteValueView {
    private TextView balance, coin, confirm;
    private EditText value;

    @Override
    public IntegralPresenter initPresenter() {
        return new IntegralPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mine_note_value;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new ToolBarBuilder().showBack(true).setTitle("音符兑换").build();
        balance = findViewById(R.id.tv_note_balance);
        coin = findViewById(R.id.tv_note_coin);
        confirm = findViewById(R.id.tv_note_confirm);
        value = findViewById(R.id.et_note_value);
        findViewById(R.id.tv_note_quote).setOnClickListener(v -> p.loadNoteValue(value()));
        findViewById(R.id.tv_note_exchange).setOnClickListener(v -> p.checkNoteExchange(value()));
    }

    @Override
    public void initData() {
        p.loadIntegral();
    }

    /**
     * Returns the entered amount as an int. Empty, non-numeric or out-of-range text, such as "" or
     * "12a", throws NumberFormatException and yields 0. That 0 is still sent to the presenter.
     */
    private int value() {
        try {
            return Integer.parseInt(value.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void showNoteIntegral(IntegralDto data) {
        balance.setText("音符：" + data.musical_note);
        coin.setText("金币：" + data.coin + "（" + data.rate + "音符兑1金币）");
    }

    @Override
    public void showNoteValueConfirm(NoteValueConfirmDto data) {
        // A null quote is shown as too few notes for one coin. Otherwise the coin count is shown,
        // with "音符不足" appended when enough is false.
        confirm.setText(data == null ? "音符数不足兑换1金币" : "可兑换" + data.coin + "金币" + (data.enough ? "" : "，音符不足"));
    }

    @Override
    public void onNoteRequestDone() {
        toastTip("兑换成功");
        value.setText("");
        confirm.setText("");
        // Reloading after the exchange updates both the note balance and the coins.
        p.loadIntegral();
    }
}
