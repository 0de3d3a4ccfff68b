/*
 * Shows a waiting screen for a call match, with the call type taken from the start intent. Cancel
 * only closes the screen.
 */
package com.mf.home.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melverix.common.base.BaseActivity;

import com.mf.home.R;

/**
 * 速配雷达：显示正在匹配的通话类型（1 视频，2 语音），可取消。
 */
public class RadarActivity extends BaseActivity {

    public static void start(Activity activity, int type) {
        // A null activity is ignored, so nothing is started.
        if (activity == null) return;
        Intent intent = new Intent(activity, RadarActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_radar);
        // A missing extra counts as 1; 1 shows 视频, and every other value, such as 2 or 5, shows
        // 语音.
        int type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.tv_radar_type)).setText((type == 1 ? "视频" : "语音") + "速配中，正在为你寻找有缘人…");
        findViewById(R.id.tv_radar_cancel).setOnClickListener(v -> finish());
    }
}
