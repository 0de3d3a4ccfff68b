/*
 * Match tab page that shows the user's call card and match card counts and starts a video match.
 * It extends RecommendUserFragment so the newInstance factory can create it. It replaces the list
 * layout and setupPage, so no list is built and no users are loaded. The counts arrive through
 * updateSignNum, possibly before the view exists, and are drawn once it does.
 */
package com.mf.home.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melverix.common.entity.SignNumBean;
import com.mf.home.R;
import com.mf.home.mvp.ui.activity.RadarActivity;

/**
 * 速配页（首页 tab 类型 "match"）：显示剩余的通话卡、速配卡，并可开始速配。
 * It is a RecommendUserFragment so that HomeFragment can hold it in its page list.
 */
public class MatchFragment extends RecommendUserFragment {
    /**
     * Kept here so counts that arrive before the view exists can still be drawn later.
     */
    public SignNumBean signNumBean;
    public TextView tvCallCard, tvMatchCard, tvDesc;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates its own layout in place of the recommend list.
        return inflater.inflate(R.layout.fragment_home_match, container, false);
    }

    @Override
    protected void setupPage(View view) {
        tvCallCard = view.findViewById(R.id.tv_match_call_card);
        tvMatchCard = view.findViewById(R.id.tv_match_match_card);
        tvDesc = view.findViewById(R.id.tv_match_desc);
        // Always starts the radar with type 1, the video match.
        view.findViewById(R.id.tv_match_start).setOnClickListener(v -> RadarActivity.start(requireActivity(), 1));
        // Draws counts that arrived before the view was created.
        showSignNum();
    }

    /**
     * May arrive before the page has a view; the counts are then shown once it is created.
     */
    public void updateSignNum(SignNumBean bean) {
        signNumBean = bean;
        showSignNum();
    }

    private void showSignNum() {
        // tvCallCard is the sign that the views exist; without it, or without counts, nothing is
        // drawn yet.
        if (tvCallCard == null || signNumBean == null) return;
        tvCallCard.setText("通话卡：" + signNumBean.call_card_num + "张");
        tvMatchCard.setText("速配卡：" + signNumBean.match_card_num + "张");
        tvDesc.setText(signNumBean.desc);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only tvCallCard is cleared because only it is checked; later counts are then just stored
        // until a new view exists.
        tvCallCard = null;
    }
}
