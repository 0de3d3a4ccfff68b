/*
 * Plays a full-screen vertical pager of blog posts in which a page may hold a video. The first
 * list comes from the intent, with its page and position, or else is loaded from BlogApi for
 * targetId. A single VideoView is moved between pages: selecting a page calls loopPlay and then
 * playPosition, which releases the player and attaches it to that page's container tagged "plc"
 * plus the position. loadData, requestBlogs, onLoadFailed and showBlogs share the page counter and
 * the loadingMore flag, and selecting one of the last pages starts the next-page load. Bus events
 * play SVGA gift animations, downloading them first when missing, and update the accost and follow
 * flags of matching posts.
 */
package com.mf.trend.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.melverix.common.base.BaseApplication;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.base.BasePresenter;
import com.melverix.common.entity.CircleBean;
import com.melverix.common.entity.GiftDto;
import com.melverix.common.event.AttentionEvent;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.iservice.UserProviderService;
import com.melverix.common.nim.ChatSoundPlayer;
import com.melverix.common.player.view.VideoView;
import com.melverix.common.utils.MyLifeHelper;
import com.melverix.common.utils.StatusBarUtil;
import com.melverix.common.utils.Utils;
import com.melverix.common.utils.log.KLog;
import com.melverix.common.widget.RCFrameLayout;
import com.mf.trend.R;
import com.mf.trend.adapter.TrendSlideAdapter;
import com.netease.nim.uikit.common.util.DownloadHelper;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import api.BlogApi;

import bus.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

/**
 * initPresenter returns null; data comes straight from BlogApi instead of a presenter.
 */
public class TrendPageDetailActivity extends BaseMvpActivity implements TrendSlideAdapter.OnSlideActionListener {

    public ViewPager2 viewPager;
    public SmartRefreshLayout refreshLayout;
    public TrendSlideAdapter adapter;
    public VideoView videoView;

    public List<CircleBean> circleList;
    /**
     * Index of the selected page; the player state listener uses it to find that page's tagged
     * views.
     */
    public int currentPosition;
    public int page = 1;
    /** True while a next-page request is in flight; further next-page loads wait for it. */
    public boolean loadingMore;

    /**
     * Main-looper handler for the delayed play calls; onDestroy clears its pending callbacks.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public BlogApi blogApi;

    /**
     * The first play is delayed 50 ms and later ones 1 ms; once anything has played, a page-1
     * reload restarts playback at item 0.
     */
    public boolean firstPlay = true;
    /**
     * Always 0 here, and sent as a string with every getBlogs request.
     */
    public int targetId = 0;

    public SVGAImageView giftView;
    public SVGAParser svgaParser;
    public SVGAParser.ParseCompletion svgaCallback;
    public UserProviderService userProvider;

    /**
     * The list travels as a Serializable extra together with the page it came from and the
     * position to open at.
     */
    public static void start(Context context, ArrayList<CircleBean> trendList, int page, int position) {
        Intent starter = new Intent();
        starter.setClass(context, TrendPageDetailActivity.class);
        starter.putExtra("list", trendList);
        starter.putExtra("page", page);
        starter.putExtra("curPosition", position);
        context.startActivity(starter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_trend_page_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        /**
         * 修改状态栏为全透明，显示视频
         */
        StatusBarUtil.fullScreen(this);
        circleList = (ArrayList<CircleBean>) getIntent().getSerializableExtra("list");
        currentPosition = getIntent().getIntExtra("curPosition", 0);
        page = getIntent().getIntExtra("page", 1);
        // initList reads isBoy from this provider, so it has to be set before initList runs.
        userProvider = ARouter.getInstance().navigation(UserProviderService.class);
        blogApi = RetrofitManager.getInstance().createBlogApi(BlogApi.class);
        viewPager = findViewById(R.id.viewPager);
        refreshLayout = findViewById(R.id.refreshLayout);
        giftView = findViewById(R.id.svg_image);

        // 初始化视频组件
        initVideoView();
        // initList registers the page callback, whose play path uses videoView, so the player is
        // created first.
        initList();

        subscribeEvents();
    }

    /**
     * Parser and callback are created once and reused. A decoded gift is shown from frame 0 with
     * the gift sound, and decode errors are ignored.
     */
    public final void initGiftPlayer() {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(mActivity);
        }
        if (svgaCallback == null && !isFinishing()) {
            svgaCallback = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (!isFinishing() && giftView != null) {
                        giftView.setVideoItem(videoItem);
                        giftView.stepToFrame(0, true);
                        ChatSoundPlayer.getInstance().play(ChatSoundPlayer.RingerTypeEnum.GIFT_PLAY);
                    }
                }

                @Override
                public void onError() {
                }
            };
        }
    }

    /**
     * Both subscriptions follow the activity lifecycle and are also held in the composite
     * disposable.
     */
    public final void subscribeEvents() {
        // 通用事件
        mCompositeDisposable.add(
                RxEventBus.getDefault().toObservable(CommonEvent.class)
                        .compose(bindToLifecycle())
                        .subscribe(this::handleCommonEvent)
        );
        // 关注事件
        mCompositeDisposable.add(
                RxEventBus.getDefault().toObservable(AttentionEvent.class)
                        .compose(bindToLifecycle())
                        .subscribe(this::handleAttentionEvent)
        );
    }


    public final void initVideoView() {
        videoView = new VideoView(mActivity);
        videoView.setLooping(true);
        videoView.setMute(false);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        // One VideoView is moved between pages, so every state change is applied to the views of
        // the page at currentPosition: idle detaches the player, preparing shows the thumbnail,
        // paused shows the pause icon, and playing hides both. Lookup errors are swallowed.
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // 播放状态，主要是通过此方法通知的
                try {
                    if (playState == VideoView.STATE_IDLE) {
                        Utils.removeViewFromParent(videoView);
                    } else if (playState == VideoView.STATE_PREPARING) {
                        View thumbView = viewPager.findViewWithTag("thumb" + currentPosition);
                        if (thumbView != null) {
                            thumbView.setVisibility(View.VISIBLE);
                        }
                    } else if (playState == VideoView.STATE_PAUSED) {
                        View pauseView = viewPager.findViewWithTag("pause" + currentPosition);
                        if (pauseView != null) {
                            pauseView.setVisibility(View.VISIBLE);
                        }
                    } else if (playState == VideoView.STATE_PLAYING) {
                        View pauseView = viewPager.findViewWithTag("pause" + currentPosition);
                        View thumbView = viewPager.findViewWithTag("thumb" + currentPosition);
                        if (pauseView != null) {
                            pauseView.setVisibility(View.GONE);
                        }
                        if (thumbView != null) {
                            thumbView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }


    public final void initList() {
        // The adapter receives the composite disposable and this activity as the listener for
        // onVideoClick and onClose.
        adapter = new TrendSlideAdapter(mContext, mCompositeDisposable, userProvider.isBoy(), this);
        viewPager.setAdapter(adapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // The intent list is used only when it is non-empty and a "page" extra exists; otherwise
        // page 1 is fetched, with load-more off until showBlogs turns it on.
        if (circleList != null && !circleList.isEmpty() && getIntent().hasExtra("page")) {
            showBlogs(circleList);
            // An out-of-range position leaves the pager on item 0.
            if (currentPosition < circleList.size()) {
                viewPager.setCurrentItem(currentPosition, false);
            }
            // When the intent page is above 1, showBlogs takes its append branch, which on the
            // empty adapter gives the same list.
            refreshLayout.setEnableLoadMore(true);
        } else {
            loadData(true);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }


    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            currentPosition = position;
            loopPlay(position);
            // Prefetch: with 10 items, selecting position 8 or 9 (above 7) asks for the next page,
            // and loadingMore holds back repeats.
            if (position > adapter.getData().size() - 3) {
                loadData(false);
            }
        }
    };


    /**
     * 视频区域点击暂停播放逻辑
     *
     * @param video
     * @param videoPl
     */
    @Override
    public void onVideoClick(String video, RCFrameLayout videoPl) {
        // Toggles the single shared player, whichever page container it currently sits in.
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.resume();
        }
    }


    /**
     * A clean load restarts at page 1. Otherwise the counter is advanced before the request, and
     * onLoadFailed rolls it back if the request fails. A next page is not asked for while one is
     * still in flight.
     */
    public final void loadData(boolean isCleanList) {
        if (isCleanList) {
            page = 1;
        } else {
            if (loadingMore) return;
            loadingMore = true;
            page++;
        }
        // Example: at page 2 a load-more sends page 3, and any further next-page call returns
        // early until page 3 answers.
        requestBlogs(page);
    }

    public final void loopPlay(final int position) {
        Log.e("initVideoView", "loopPlay:" + position);
        // Runs on the main looper after the delay; onDestroy removes calls that have not run yet.
        handler.postDelayed(() -> playPosition(position), firstPlay ? 50 : 1);
    }


    /**
     * Clears firstPlay and releases the player, then plays the first media entry only when the
     * page container exists and the item is a video with a non-empty first entry; otherwise the
     * player stays stopped, and errors are logged.
     */
    private void playPosition(int position) {
        try {
            firstPlay = false;
            stopVideo();
            RCFrameLayout videoPl = viewPager.findViewWithTag("plc" + position);
            CircleBean blog = adapter.getItem(position);
            if (videoPl != null && blog != null && blog.getTypeOfVideo()
                    && blog.getMedia() != null && !blog.getMedia().isEmpty()
                    && !TextUtils.isEmpty(blog.getMedia().get(0))) {
                playVideo(blog.getMedia().get(0), videoPl);
            } else {
                stopVideo();
            }
        } catch (Exception e) {
            Log.e("uiLife", "onPageSelected:", e);
        }
    }

    /**
     * Posted by showBlogs after a page-1 reload once playback has already happened.
     */
    private void replayFirst() {
        loopPlay(0);
    }

    public final void playVideo(String videoPath, RCFrameLayout layout) {
        // Releases the player before any checks, so a bad path or layout still leaves it stopped.
        stopVideo();
        if (videoPath == null || TextUtils.isEmpty(videoPath) || layout == null) {
            return;
        }
        String proxyUrl = BaseApplication.getProxy(mContext).getProxyUrl(videoPath);
        /////////视频播放////////////////
        Utils.removeViewFromParent(videoView);
        // Detached from its old page and inserted at index 0, so it sits beneath the page's other
        // children.
        layout.addView(videoView, 0);
        videoView.setUrl(proxyUrl);
        videoView.start();
        videoView.setMute(false);
        // When offline, the player is put into its error state right after start.
        if (!NetworkUtils.isConnected()) {
            KLog.d("lol>>>mCurPos isConnected ");
            videoView.onError();
        }
    }

    public final void requestBlogs(final int pageIndex) {
        mCompositeDisposable.add(blogApi.getBlogs(String.valueOf(targetId), pageIndex).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseObserver<BaseResponse<List<CircleBean>>>() {
                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // The answered page, not a later request's, decides the rollback.
                        page = pageIndex;
                        // Only next-page requests set loadingMore, so only their replies clear it,
                        // and a refresh reply leaves it alone.
                        if (pageIndex > 1) loadingMore = false;
                        onLoadFailed();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CircleBean>> response) {
                        // The answered page, not a later request's, decides replace or append.
                        page = pageIndex;
                        if (pageIndex > 1) loadingMore = false;
                        // A null or empty reply goes to onLoadFailed, which turns load-more off on
                        // page 1 and moves the counter back on later pages.
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            showBlogs(response.getData());
                        } else {
                            onLoadFailed();
                        }
                    }
                }));
    }

    /**
     * Example: a failed page 3 sets page back to 2 and keeps load-more on, so the next try asks
     * for 3 again; on page 1 load-more is turned off. Both indicators are finished either way.
     */
    public final void onLoadFailed() {
        if (page == 1) {
            refreshLayout.setEnableLoadMore(false);
        } else if (page > 1) {
            refreshLayout.setEnableLoadMore(true);
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public final void showBlogs(List<CircleBean> blogs) {
        if (blogs == null || blogs.isEmpty()) {
            onLoadFailed();
            return;
        }
        // Page 1 releases the player and replaces the list; on first open the page callback starts
        // playback, and after that replayFirst restarts it at item 0.
        if (page == 1) {
            stopVideo();
            adapter.setList(blogs);
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
            if (!firstPlay) {
                viewPager.post(this::replayFirst);
            }
        } else {
            // Later pages append, and the pager keeps its current item.
            adapter.addData(blogs);
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the page callback, drops pending play calls, releases the player and stops
        // any running gift.
        super.onDestroy();
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        stopVideo();
        stopGift();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Errors from pausing, like those from resuming in onResume, are ignored.
        try {
            if (videoView != null) {
                videoView.pause();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (videoView != null) {
                videoView.resume();
            }
        } catch (Exception ignored) {
        }
    }

    public final void stopVideo() {
        if (videoView != null) {
            try {
                videoView.release();
            } catch (Exception ignored) {
            }
        }
    }

    public final void stopGift() {
        // Acts only after the parser has been created, since a gift can only be running after
        // initGiftPlayer has run.
        if (giftView != null && svgaParser != null) {
            try {
                if (giftView.isAnimating()) {
                    giftView.stopAnimation();
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onClose() {
        // Called by the adapter; finishes only once.
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    /**
     * Marks only the first post by that user as accosted, then redraws the whole adapter; it runs
     * on the UI thread through Utils.runOnUiThread.
     */
    private void markAccosted(CommonEvent event) {
        List<CircleBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUser_id() == event.userId) {
                data.get(i).setIs_accost(1);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }


    private void handleCommonEvent(CommonEvent event) throws Exception {
        switch (event.type) {
            case 1109:
                // Acts only while this screen is on top and the code is non-empty. The name runs
                // from the last "/" (kept) to the last "." (dropped), so ".../rose.svga" gives
                // "/rose". If "/" is missing or comes after the last ".", substring throws and the
                // current millis are used as the name.
                if (MyLifeHelper.getInstance().getTopActivity() instanceof TrendPageDetailActivity && !TextUtils.isEmpty(event.code)) {
                    GiftDto giftDto = new GiftDto();
                    giftDto.animation = event.code;
                    try {
                        giftDto.name = event.code.substring(event.code.lastIndexOf("/"), event.code.lastIndexOf("."));
                    } catch (Exception e) {
                        giftDto.name = String.valueOf(System.currentTimeMillis());
                    }
                    playGift(giftDto);
                }
                break;
            case 10027:
                Utils.runOnUiThread(() -> markAccosted(event));
                break;
            default:
                break;
        }
    }

    /**
     * A file already at the download path is decoded at once; otherwise it is downloaded and
     * decoded from the same path, and download failures are ignored.
     */
    public final void playGift(GiftDto giftDto) {
        if (giftView == null || giftDto == null || isFinishing()) {
            return;
        }
        if (svgaParser == null) {
            initGiftPlayer();
        }
        // 检查是否已下载
        File giftFile = new File(DownloadHelper.FILE_PATH + File.separator + giftDto.name);
        if (giftFile.exists()) {
            decodeGift(giftFile, giftDto);
        } else {
            DownloadHelper.downloadGift(giftDto.animation, new DownloadHelper.DownloadListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void completed() {
                    decodeGift(giftFile, giftDto);
                }

                @Override
                public void failed() {
                }
            });
        }
    }

    public final void decodeGift(File file, GiftDto giftDto) {
        // Skips decoding once the activity is finishing, and errors are only printed.
        if (isFinishing()) return;
        try {
            BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
            // The parsed result arrives in svgaCallback, which shows it in giftView.
            svgaParser.decodeFromInputStream(inputStream, file.getAbsolutePath(), svgaCallback, true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 10030 sets is_follow on every post by that user, unlike the accost case, which stops at
     * the first, and then redraws the adapter.
     */
    private void handleAttentionEvent(AttentionEvent event) throws Exception {
        switch (event.type) {
            case 10030:
                if (adapter != null) {
                    List<CircleBean> circleBeans = adapter.getData();
                    for (int i = 0; i < circleBeans.size(); i++) {
                        if (circleBeans.get(i).getUser_id() == event.userId) {
                            circleBeans.get(i).is_follow = event.isAttention ? 1 : 0;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
