/*
 * Shows the user's trend notices in a pull-to-refresh list that the presenter fills one page at a
 * time, with mPage as the shared page counter. Tapping an avatar opens that user's detail page.
 * Tapping a comment row stores its blog id and asks the presenter for the blog, and the answer
 * arrives in openTrendDetail. A bottom input bar is visible only while the soft keyboard is open,
 * and sending passes its text with the stored blog id to the presenter. CommentEvents from the
 * event bus can mark a notice's blog as gone, and a touch outside the focused input hides the
 * keyboard.
 */
package com.mf.trend.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melverix.common.base.BaseActivity;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.entity.CircleBean;
import com.melverix.common.utils.ARouterUtils;
import com.melverix.common.utils.ScreenUtils;
import com.melverix.common.utils.ToastUtil;
import com.melverix.common.utils.Utils;
import com.melverix.common.widget.pop.CustomPopWindow;
import com.mf.trend.R;
import com.mf.trend.adapter.TrendNoticeAdapter;
import com.mf.trend.mvp.entity.NoticeBean;
import com.mf.trend.other.CommentEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import contract.TrendNoticeView;

import keyboard.KeyboardHelper;

import presenter.TrendNoticePresenter;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import bus.RxEventBus;

public class TrendNoticeActivity extends BaseMvpActivity<TrendNoticeView, TrendNoticePresenter> implements TrendNoticeView, View.OnClickListener {

    public RecyclerView recyclerView;
    public TrendNoticeAdapter adapter;
    public View emptyView;
    public SmartRefreshLayout refreshLayout;

    
    public RelativeLayout bottomInputLayout;
    public EditText commentInput;
    public CustomPopWindow popWindow;

    /**
     * Blog id of the most recently tapped comment row, which sendReply uses; it stays 0 until a
     * row is tapped.
     */
    public int replyBlogId;


    /**
     * Starts the screen with no extras, because everything it shows is loaded by the presenter.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TrendNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.act_trend_notice;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        new BaseActivity.ToolBarBuilder()
                .showBack(true)
                .setTitle("动态通知")
                .build();
        // The keyboard listener feeds onKeyboardToggle, which is the only code that shows or hides
        // the bottom input bar.
        ImmersionBar.with(this).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).setOnKeyboardListener(this::onKeyboardToggle).init();
        recyclerView = findViewById(R.id.notice_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout = findViewById(R.id.smart_refresh);


        
        bottomInputLayout = findViewById(R.id.root_bot_input);
        bottomInputLayout.setVisibility(View.GONE);
        commentInput = findViewById(R.id.et_comment);
        findViewById(R.id.tv_send).setOnClickListener(this);

        // Inflated against the list's parent for layout params but not attached; the adapter
        // receives it only when page 1 comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.base_empty_view, (ViewGroup) recyclerView.getParent(), false);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("暂无通知，去发个动态吧");
        // Listeners are wired here, so pulls and load-more reach the presenter through
        // setupRefresh and bus events reach updateBlogState.
        setupRefresh();
        subscribeComments();
    }

    @Override
    public void initData() {
        // showNotices and updateBlogState use this adapter, so list results and bus events must
        // not arrive before initData has run.
        adapter = new TrendNoticeAdapter(null);
        recyclerView.setAdapter(adapter);
        // Only these two child ids reach onChildClick; taps elsewhere on a row are not handled.
        adapter.addChildClickViewIds(R.id.item_trend_comment_root, R.id.iv_icon);
        adapter.setOnItemChildClickListener(this::onChildClick);
        mPresenter.loadNotices(mPage);
    }


    @Override
    public TrendNoticePresenter initPresenter() {
        return new TrendNoticePresenter();
    }

    /**
     * The avatar branch opens the user's page by id string, and the comment branch records the
     * blog id before asking for the blog detail.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        NoticeBean item = this.adapter.getItem(position);
        int id = view.getId();
        if (id == R.id.iv_icon) {
            if (item != null) {
                ARouterUtils.toMineDetailActivity(String.valueOf(item.getUser_id()));
            }
        } else if (id == R.id.item_trend_comment_root) {
            // Stored ahead of the request so that a later send goes to this blog, since the
            // keyboard and input bar open separately.
            replyBlogId = item.getBlog_id();
            mPresenter.loadBlogDetail(item.getBlog_id());
        }
    }

    /**
     * Closing the keyboard also clears the text, so an unsent draft is dropped.
     */
    private void onKeyboardToggle(boolean isOpen, int height) {
        if (isOpen) {
            commentInput.requestFocus();
            bottomInputLayout.setVisibility(View.VISIBLE);
        } else {
            commentInput.clearFocus();
            bottomInputLayout.setVisibility(View.GONE);
            commentInput.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            String comment = Utils.getText(commentInput);
            // Empty text sends nothing and leaves the bar as it is.
            if (!TextUtils.isEmpty(comment)) {
                mPresenter.sendReply(replyBlogId, comment);
            }
        }
    }

    @Override
    public void onNoticesLoaded(List<NoticeBean> noticeList) {
        // Both calls are made because the same result can answer either a pull-to-refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showNotices(noticeList);
    }

    @Override
    public void openTrendDetail(CircleBean bean) {
        if (bean != null) {
            ArrayList<CircleBean> circleBeans = new ArrayList<>();
            circleBeans.add(bean);
            // Passed as a one-item list with page 1 and position 0, so the detail screen shows the
            // blog at once, and a load-more there asks for page 2.
            TrendPageDetailActivity.start(mActivity, circleBeans, 1, 0);
        } else {
            ToastUtil.showToast("动态不存在！");
        }
    }

    @Override
    public void onReplySent(Boolean replyResult) {
        // A false result changes nothing, so the text and keyboard stay for another try.
        if (replyResult) {
            toastTip("回复成功");
            commentInput.setText("");
            // Hiding the keyboard fires onKeyboardToggle with isOpen false, which hides the bar.
            KeyboardHelper.hideKeyboard(bottomInputLayout);
        }
    }

    @Override
    public void disableLoading() {
        // Marks the running refresh or load-more as failed; mPage is not moved back here.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public void showTip(String content) {
        // The popup is created on first use and reused after that.
        if (popWindow == null) {
            popWindow = new CustomPopWindow(this);
        }
        popWindow.setContent(content).build().show();
    }

    public final void subscribeComments() {
        mCompositeDisposable.add(
                RxEventBus.getDefault().toObservable(CommentEvent.class)
                        .compose(bindToLifecycle())
                        .subscribe(this::handleCommentEvent)
        );
    }

    private void handleCommentEvent(CommentEvent event) throws Exception {
        // Events with blog id 0 are ignored.
        if (event.getBlogId() != 0) {
            updateBlogState(event.getType(), event.getBlogId());
        }
    }

    /**
     * Only event type -2 acts: the first notice with that blog id gets is_blog set to 0 and only
     * that row is redrawn, and later notices for the same blog are left as they are.
     */
    public final void updateBlogState(int eventType, int blogId) {
        List<NoticeBean> items = adapter.getData();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            NoticeBean item = items.get(i);
            if (blogId == item.getBlog_id() && eventType == -2) {
                item.setIs_blog(0);
                adapter.setData(i, item);
                break;
            }
        }
    }

    /**
     * Page 1 replaces the list and shows the empty view when the result is null or empty. Later
     * pages append only non-empty results. A page shorter than mPageSize turns load-more off and a
     * full one turns it on.
     */
    public final void showNotices(List<NoticeBean> items) {
        int size = items == null ? 0 : items.size();
        if (mPage == 1) {
            adapter.setList(items);
            if (size == 0) {
                adapter.setEmptyView(emptyView);
            }
        } else if (size > 0) {
            adapter.addData(items);
        }
        // With mPageSize 20, a page of 20 items keeps load-more on and a page of 7 turns it off;
        // an empty later page also turns it off.
        if (size < mPageSize) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    public final void setupRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mPage is advanced before the request, and nothing in this class rolls it back
                // when the request fails.
                mPage++;
                mPresenter.loadNotices(mPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes showNotices replace the list instead of appending.
                mPage = 1;
                mPresenter.loadNotices(mPage);
            }
        });
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside a box whose left
     * and top come from the input bar's window position, whose right is the screen width and whose
     * height is the EditText's; a null or non-EditText view gives false. Example: bar top 1800 and
     * EditText height 120 puts y 1850 inside and y 1950 outside.
     */
    public final boolean isTouchOutsideInput(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            bottomInputLayout.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = ScreenUtils.getScreenWidth(this);
            // 保留点击EditText的事件
            return !(ev.getX() > left) || !(ev.getX() < right)
                    || !(ev.getY() > top) || !(ev.getY() < bottom);
        }
        return false;
    }

    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so once per gesture, and the event is dispatched normally
        // either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isTouchOutsideInput(v, ev)) {
                KeyboardHelper.hideKeyboard(bottomInputLayout);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
