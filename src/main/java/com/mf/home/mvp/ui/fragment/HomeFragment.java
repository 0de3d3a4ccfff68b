/*
 * Drives the home screen. It builds a tab pager and corner badges from a per-user cached tab list,
 * or from the server config, and shows gender-dependent top shortcut icons whose clicks open
 * links, recharge, calls or a broadcast dialog. Gift SVGA animations arrive through the event bus
 * into giftQueue and play one at a time; loadingGift and playingGift gate each start, and files
 * that are not cached are downloaded first. A task icon is fetched from the server, downloaded if
 * needed and played as a clickable animation. initUI binds the views and the gift parser callback
 * that setupTabs, refreshHomeTop and playback later use. All subscriptions go into
 * mCompositeDisposable.
 */
package com.mf.home.mvp.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.TypeReference;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melverix.common.base.BaseApplication;
import com.melverix.common.base.BaseFragment;
import com.melverix.common.base.BaseMvpFragment;
import com.melverix.common.base.BasePresenter;
import com.melverix.common.entity.GiftDto;
import com.melverix.common.entity.SignNumBean;
import com.melverix.common.entity.TaskIconBean;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.PublicService;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.iservice.MineService;
import com.melverix.common.iservice.UserProviderService;
import com.melverix.common.nim.ChatSoundPlayer;
import com.melverix.common.utils.ARouterUtils;
import com.melverix.common.utils.ClickUtil;
import com.melverix.common.utils.CommonUtil;
import com.melverix.common.utils.PermissionUtil;
import com.melverix.common.utils.RxUtil;
import com.melverix.common.utils.ToastUtil;
import com.melverix.common.utils.Utils;
import com.melverix.common.widget.DepthPageTransformer;
import com.melverix.common.widget.pop.TipsPopWindow;
import com.mf.home.R;
import com.mf.home.mvp.ui.activity.RadarActivity;
import com.mf.home.mvp.ui.activity.SearchActivity;
import com.mf.home.widget.ChatBroadcastPop;
import com.mf.home.widget.GiftTvView;
import com.netease.nim.uikit.common.ConfigInfo;
import com.netease.nim.uikit.common.UserInfo;
import com.netease.nim.uikit.common.util.DownloadHelper;
import com.netease.nim.uikit.common.util.JsonUtil;
import com.netease.nim.uikit.impl.MMKVUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import common.AppUtil;

import com.gyf.immersionbar.ImmersionBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import io.reactivex.disposables.Disposable;

import bus.RxEventBus;

import api.UserApi;

/**
 * Registers this fragment with ARouter under this path so other modules can obtain it by route.
 */
@Route(path = "/home/homeFragment")
public class HomeFragment extends BaseMvpFragment implements View.OnClickListener {

    /**
     * Pending gifts: event 1003 adds entries at the tail, and playNextGift removes the head just
     * before starting it.
     */
    public final Queue<GiftDto> giftQueue = new ConcurrentLinkedQueue<>();

    /**
     * loadingGift is true while the head gift's file downloads; playingGift is true from
     * playGiftFile until the SVGA finishes or fails. Either one makes playNextGift return without
     * starting another gift.
     */
    public boolean loadingGift, playingGift;
    public GiftTvView giftTvView;
    /**
     * svgImage plays the queued gifts and taskSvgImage plays the task icon. stopTaskAnimation sets
     * taskSvgImage to null, which makes later task callbacks return early.
     */
    public SVGAImageView svgImage, taskSvgImage;
    public SVGAParser svgParser;
    public ImageView searchIcon, vipIcon, freeIcon;
    public ImageView topTab1, topTab2, topTab3, topTab4, topTab5, topTab6, topTab7;
    public ConstraintLayout flagLayout;

    /**
     * refreshHomeTop fills these values and onClick reads them. inviteLink is only written for
     * non-boy users when the config holds a non-empty web_view_to_invite, and nothing here clears
     * it.
     */
    public String inviteLink, pointTaskLink, coinTaskLink, vipDesc;
    public ConfigInfo.HomeTopNav homeTopNav;

    /**
     * Set by the generated ARouter injector. Every read of config, user, user ID and sign-card
     * data in this class goes through it.
     */
    @Autowired
    public UserProviderService userProviderService;

    public AppBarLayout appBarLayout;

    public CollapsingToolbarLayout collapsingToolbar;
    public LottieAnimationView animationView;
    public LinearLayout homeTopItemLayout;

    /**
     * Reset to 0 at the start of every refreshHomeTop and recounted from the non-null nav_1..nav_4
     * entries.
     */
    public int navCount;// 顶部导航入口数量

    /**
     * Set in onAttach and never reset here. initUI only builds svgCallback when this is true, and
     * the callback's onComplete checks it again.
     */
    public boolean attached = false;

    public PublicService publicService;

    @Override
    public int getLayout() {
        return R.layout.fragment_home_layout;
    }

    public RecommendUserFragment recommendUserFragment;
    public SlidingScaleTabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<BaseFragment> fragments;
    /**
     * The adapter keeps the same fragments list instance, so clearFragments and setupTabs both act
     * on this list.
     */
    public FragmentVpAdapter vpAdapter;

    /**
     * Built once in initUI and passed to every gift decode in playGiftFile.
     */
    public SVGAParser.ParseCompletion svgCallback;

    /*****
     * 重建首页tab及其上方的角标
     */
    public final void setupTabs() {
        // Returns before touching the current tabs unless the server config has home_tab_config,
        // even when a cached per-user tab list exists.
        if (userProviderService.getConfigInfo() == null || userProviderService.getConfigInfo().share_config == null || userProviderService.getConfigInfo().share_config.home_tab_config == null)
            return;
        // Removes the pages the old adapter added under its tags, so they do not stay in the child
        // FragmentManager when the new adapter is set.
        if (vpAdapter != null) vpAdapter.clearFragments(viewPager);
        List<String> tabs = new ArrayList<>();
        fragments.clear();
        List<ConfigInfo.HomeTabNav> tabConfig = null;
        // A per-user JSON list stored under userId + "HOME_TAB_CONFIG" takes precedence. When that
        // value is empty or parses to null, the server list is used.
        String storedTabConfig = MMKVUtils.getInstance().decodeString(userProviderService.getUserId() + "HOME_TAB_CONFIG");
        if (!TextUtils.isEmpty(storedTabConfig)) {
            tabConfig = JsonUtil.parseObject(storedTabConfig, new TypeReference<List<ConfigInfo.HomeTabNav>>() {
            });
        }
        if (tabConfig == null) {
            tabConfig = userProviderService.getConfigInfo().share_config.home_tab_config;
        }
        int vipIndex = 0;
        // An entry becomes a page only when newInstance returns non-null. Its title is added at
        // the same moment, so tabs and fragments stay index-aligned.
        for (ConfigInfo.HomeTabNav category : tabConfig) {
            recommendUserFragment = RecommendUserFragment.newInstance(category.type);
            if (recommendUserFragment != null) {
                fragments.add(recommendUserFragment);
                tabs.add(category.title);
                if (TextUtils.equals(category.type, "common") && TextUtils.equals(category.title, "壕友")) {
                    // vipIndex is the 1-based position of the matching tab, read after the add. If
                    // it is the third kept tab, vipIndex is 3; a value of 0 means no tab matched.
                    vipIndex = tabs.size();// 设置vip导航为盖在viewpager上的图片
                }
            }
        }

        vpAdapter = new FragmentVpAdapter(getChildFragmentManager(), fragments, tabs);

        viewPager.setAdapter(vpAdapter);
        tabLayout.setViewPager(viewPager);
        // Keeps up to six pages on each side of the current one alive instead of destroying them
        // when swiped away.
        viewPager.setOffscreenPageLimit(6);

        viewPager.setCurrentItem(0);
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        // The badge layer is rebuilt from scratch on each call so badges from a previous tab set
        // do not remain.
        flagLayout.removeAllViews();
        if (vipIndex > 0) {
            vipIcon = new ImageView(mActivity);
            vipIcon.setImageResource(R.mipmap.icon_vip_min);
            vipIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(Utils.dp2px(mActivity, 20), Utils.dp2px(mActivity, 12));
            // Constrained to both parent edges, the bias places the badge along the row. With vip
            // at position 2 of 4 the bias is 0.5 (centre), and at 4 of 4 it is 1.0 (end edge).
            layoutParams.horizontalBias = (float) vipIndex / tabs.size();
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            vipIcon.setLayoutParams(layoutParams);
            flagLayout.addView(vipIcon);
        }

        // The free badge always sits at the end edge (bias 1.0) and starts hidden; refreshSignNum
        // decides whether it shows.
        freeIcon = new ImageView(mActivity);
        freeIcon.setImageResource(R.mipmap.icon_cmd_free);
        ConstraintLayout.LayoutParams freeParams = new ConstraintLayout.LayoutParams(Utils.dp2px(mActivity, 28), Utils.dp2px(mActivity, 14));
        freeParams.horizontalBias = 1.0f;
        freeParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        freeParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        freeParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        freeIcon.setLayoutParams(freeParams);
        freeIcon.setVisibility(View.GONE);
        flagLayout.addView(freeIcon);

        // 设置免费icon的显示状态
        refreshSignNum();
    }

    /*****
     * 更新免费图标
     */
    public final void refreshSignNum() {
        // The free badge shows when either card count is positive, for example call 0 and match 2
        // gives VISIBLE. The same bean is then handed to every page that is a MatchFragment.
        SignNumBean signNumBean = userProviderService.getSignNumBean();
        if (signNumBean != null && freeIcon != null)
            freeIcon.setVisibility((signNumBean.call_card_num > 0 || signNumBean.match_card_num > 0) ? View.VISIBLE : View.GONE);
        if (signNumBean != null) {
            for (BaseFragment fragment : fragments) {
                if (fragment instanceof MatchFragment) {
                    ((MatchFragment) fragment).updateSignNum(signNumBean);
                }
            }
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // This fragment has no presenter.
        return null;
    }

    @Override
    public void initUI(Bundle savedInstanceState) {
        // loadTaskIcon calls publicService later from initData, so it has to be created here
        // first.
        publicService = RetrofitManager.getInstance().createUserApi(PublicService.class);
        collapsingToolbar = (CollapsingToolbarLayout) getView(R.id.collapsing_toolbar);

        appBarLayout = (AppBarLayout) getView(R.id.appbarlayout);

        // Makes the view_top view act as the status bar area, with dark status bar text and a
        // white navigation bar.
        ImmersionBar.with(this)
                .statusBarView(R.id.view_top)
                .statusBarDarkFont(true)
                .navigationBarColor(android.R.color.white)
                .autoDarkModeEnable(true, 0.2f)
                .init();

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });

        homeTopItemLayout = (LinearLayout) getView(R.id.ll_home_top_item);

        animationView = (LottieAnimationView) getView(R.id.animation_view);
        // Relative image paths in the Lottie animation are resolved inside the "gift/" assets
        // folder.
        animationView.setImageAssetsFolder("gift/");

        svgImage = (SVGAImageView) getView(R.id.svg_image);
        taskSvgImage = (SVGAImageView) getView(R.id.svg_task);

        flagLayout = (ConstraintLayout) getView(R.id.llFlag);

        // A single parser is kept and reused for every gift.
        if (svgParser == null) {
            svgParser = new SVGAParser(getActivity());
        }
        // The callback is only created once, and only when the fragment is added and onAttach has
        // already run. A later call to initUI does not replace it.
        if (svgCallback == null && isAdded() && attached) {
            svgCallback = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // Drops a decode result that arrives after the view is gone or while the
                    // fragment is not marked attached.
                    if (!attached || svgImage == null) return;
                    svgImage.setVideoItem(videoItem);
                    // Starts playback from frame 0. When it ends, svgImage's onFinished below
                    // chains to the next gift.
                    svgImage.stepToFrame(0, true);
                    ChatSoundPlayer.getInstance().play(ChatSoundPlayer.RingerTypeEnum.GIFT_PLAY);
                }

                @Override
                public void onError() {
                    // A failed decode clears the busy flag and moves on, so one bad file does not
                    // block the rest of the queue.
                    playingGift = false;
                    playNextGift();
                }
            };
        }
        svgImage.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Clears both flags before calling playNextGift, because playNextGift returns
                // immediately while either flag is true.
                loadingGift = false;
                playingGift = false;
                playNextGift();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });

        giftTvView = (GiftTvView) getView(R.id.giftTvView);

        searchIcon = (ImageView) getView(R.id.iv_search);

        topTab1 = (ImageView) getView(R.id.home_top_tab_1);
        topTab2 = (ImageView) getView(R.id.home_top_tab_2);
        topTab3 = (ImageView) getView(R.id.home_top_tab_3);
        topTab4 = (ImageView) getView(R.id.home_top_tab_4);
        topTab5 = (ImageView) getView(R.id.home_top_tab_5);
        topTab6 = (ImageView) getView(R.id.home_top_tab_6);
        topTab7 = (ImageView) getView(R.id.home_top_tab_7);

        tabLayout = (SlidingScaleTabLayout) getView(R.id.tabLayout);
        viewPager = (ViewPager) getView(R.id.vp);

        // setTabClickListeners dereferences every icon found above, so it must run after those
        // lookups.
        setTabClickListeners();

        // Created before setupTabs, which clears and refills this list.
        fragments = new ArrayList<>();

        // The tab row's top margin is only changed when loading_h5 is present and home_tv_height
        // is nonzero; otherwise the layout value stays.
        if (userProviderService.getConfigInfo() != null && userProviderService.getConfigInfo().sys != null
                && userProviderService.getConfigInfo().sys.loading_h5 != null) {
            if (userProviderService.getConfigInfo() != null && userProviderService.getConfigInfo().sys != null
                    && userProviderService.getConfigInfo().sys.home_tv_height != 0.0f) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
                tabLayout.setLayoutParams(layoutParams);
            }
        }

        // The search icon is only made visible when is_show_search equals 1; any other value
        // leaves the layout's default visibility.
        if (userProviderService.getConfigInfo() != null && userProviderService.getConfigInfo().share_config != null && userProviderService.getConfigInfo().share_config.is_show_search == 1) {
            searchIcon.setVisibility(View.VISIBLE);
        }

        setupTabs();
    }

    @Override
    public void initData() {
        // The top entries are built when the service, config or its sys section is missing, or when
        // is_verified is nonzero. refreshHomeTop itself returns early on a missing config.
        if (userProviderService == null || userProviderService.getConfigInfo() == null || userProviderService.getConfigInfo().sys == null || userProviderService.getConfigInfo().sys.is_verified != 0) {
            refreshHomeTop();
        }

        // Subscribes to bus events here so that gift, call, sign-count and tab events start
        // arriving after the UI is built.
        subscribeCommonEvents();
        loadTaskIcon();
    }

    /**
     * Dispatches on the numeric event type. Types 1032 and 1059 are explicit no-ops, and any type
     * not listed is ignored.
     */
    private void onCommonEvent(CommonEvent commonEvent) throws Exception {
        switch (commonEvent.type) {
            case 10028:
                // Rebuilding the top entries touches views, so the work is posted to the UI
                // thread.
                Utils.runOnUiThread(() -> refreshHomeTop());
                break;
            case 1003:
                if (AppUtil.canPlaySound())
                    ChatSoundPlayer.getInstance().play(ChatSoundPlayer.RingerTypeEnum.ACCOST);
                GiftDto giftDto = new GiftDto();
                giftDto.animation = commonEvent.code;
                try {
                    // Takes the text from the last "/" up to, but not including, the last ".":
                    // "a/b/rose.svga" gives "/rose". When either mark is missing or they are out
                    // of order, substring throws and the current time in milliseconds becomes the
                    // name.
                    giftDto.name = commonEvent.code.substring(commonEvent.code.lastIndexOf("/"), commonEvent.code.lastIndexOf("."));
                } catch (Exception e) {
                    giftDto.name = String.valueOf(System.currentTimeMillis());
                }
                // Queues the gift first, then tries to play it. If a gift is already loading or
                // playing, this one waits until that one finishes.
                giftQueue.offer(giftDto);
                playNextGift();
                break;
            case 1032:
            case 1059:
                break;
            case 1067:
                if (giftTvView != null) {
                    // Event 1067 rebinds the gift text view to this fragment's disposables.
                    giftTvView.bindDisposables(mCompositeDisposable);
                }
                break;
            case 1098:
                // Events 1098 and 1099 start the same call flows as the first top tab and its
                // second variant.
                startFirstCall();
                break;
            case 1099:
                startSecondCall();
                break;
            case 1101:
                refreshSignNum();
                break;
            case 1105:
                setupTabs();
                break;
        }
    }

    public final void subscribeCommonEvents() {
        // bindToLifecycle ends the subscription with the fragment's lifecycle. Adding it to the
        // composite also disposes it when the composite is disposed.
        mCompositeDisposable.add(RxEventBus.getDefault().observe(CommonEvent.class)
                .compose(this.bindToLifecycle())
                .subscribe(this::onCommonEvent));
    }

    /**
     * Returns when the task view has been cleared or the composite is disposed, because both mean
     * the fragment is being torn down.
     */
    public final void playTaskAnimation(File file, TaskIconBean taskIconBean) {
        if (taskSvgImage == null) {
            return;
        }
        if (mCompositeDisposable.isDisposed()) {
            return;
        }
        try {
            // A separate parser built on the application context is used, so the task icon does
            // not share the gift parser.
            SVGAParser svgaParser = new SVGAParser(BaseApplication.getInstance());
            svgaParser.decodeFromInputStream(new BufferedInputStream(new FileInputStream(file)), file.getAbsolutePath(), new SVGAParser.ParseCompletion() {
                private void performTask(TaskIconBean taskIconBean, View v) {
                    // Taps are throttled by canOperate and blocked when hasPerformAccost is true.
                    // The link then opens with is_topbar set to 0.
                    if (!ClickUtil.canOperate()) return;
                    if (CommonUtil.hasPerformAccost(userProviderService.getUserInfo())) return;
                    ConfigInfo.MineInfo data = new ConfigInfo.MineInfo();
                    data.link = taskIconBean.link_url;
                    data.option = new ConfigInfo.Option();
                    data.option.is_topbar = 0;
                    CommonUtil.performLink(mActivity, data);
                }

                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    // Checks again here because decoding finishes asynchronously, and the fragment
                    // may have been destroyed in the meantime.
                    if (taskSvgImage == null || mCompositeDisposable.isDisposed()) {
                        return;
                    }
                    taskSvgImage.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    taskSvgImage.setImageDrawable(drawable);
                    taskSvgImage.startAnimation();
                    // From now on each tap on the task icon runs performTask with this bean's
                    // link_url.
                    taskSvgImage.setOnClickListener(v -> {
                        performTask(taskIconBean, v);
                    });
                }

                @Override
                public void onError() {
                    // On a decode failure only a log is written, and the task view keeps its
                    // current state.
                    Log.e("uiLife", "startTaskAnim: decodeFromInputStream.onError!");
                }
            }, true, null, null);
        } catch (Exception e) {
            Log.e("uiLife", "startTaskAnim: ", e);
        }
    }


    public final void loadTaskIcon() {
        // Fetches the task icon description and passes it to showTaskIcon only when the response
        // carries data.
        Disposable disposable = publicService.getTaskIcon()
                .compose(RxUtil.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<TaskIconBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<TaskIconBean> response) {
                        if (response.getData() != null) {
                            showTaskIcon(response.getData());
                        }
                    }
                });

        // Added to the composite so the request is disposed together with the fragment's other
        // subscriptions.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Lets initUI build svgCallback; without this flag set, the callback is never created.
        this.attached = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When hasPerformAccost is true, every tap on the search icon and the top tabs is ignored.
        if (CommonUtil.hasPerformAccost(userProviderService.getUserInfo())) return;

        if (id == R.id.iv_search) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        } else if (id == R.id.home_top_tab_1) {
            // Tab 1 runs the same call flow as bus event 1098.
            startFirstCall();
        } else if (id == R.id.home_top_tab_2) {
            // Tabs 2 and 3 open the coin and points task links that refreshHomeTop found by title,
            // with is_topbar 0.
            ConfigInfo.MineInfo mineInfo = new ConfigInfo.MineInfo();
            mineInfo.link = coinTaskLink;
            mineInfo.option = new ConfigInfo.Option();
            mineInfo.option.is_topbar = 0;
            CommonUtil.performLink(mActivity, mineInfo);
        } else if (id == R.id.home_top_tab_4) {
            if (CommonUtil.hasPerformAccost(userProviderService.getUserInfo())) return;
            UserInfo userInfo = userProviderService.getUserInfo();
            if (userInfo != null) {
                // Opens recharge with the user's current coin balance, and does nothing when there
                // is no user info.
                ARouterUtils.toRechargeActivity(userInfo.getCoin());
            }
        } else if (id == R.id.home_top_tab_6) {
            ConfigInfo.MineInfo mineInfo = new ConfigInfo.MineInfo();
            mineInfo.link = "webview://http://m.site.example/help.html?v=2021011310002&__app_name={app_name}";

            mineInfo.option = new ConfigInfo.Option();
            mineInfo.option.is_topbar = 0;
            // Opens a fixed web link using the four-argument performLink overload with 0 and 0.
            CommonUtil.performLink(mActivity, mineInfo, 0, 0);
        } else if (id == R.id.home_top_tab_5) {
            // The invite tab does nothing until refreshHomeTop has stored a non-empty inviteLink.
            if (!TextUtils.isEmpty(inviteLink)) {
                ConfigInfo.MineInfo mineInfo = new ConfigInfo.MineInfo();
                mineInfo.link = inviteLink;
                CommonUtil.performLink(mActivity, mineInfo, 0, 0);
            }
        } else if (id == R.id.home_top_tab_7) {
            // Tab 7 opens the chat broadcast dialog.
            showChatBroadcastPop();
        } else if (id == R.id.home_top_tab_3) {
            ConfigInfo.MineInfo mineInfo = new ConfigInfo.MineInfo();
            mineInfo.link = pointTaskLink;
            mineInfo.option = new ConfigInfo.Option();
            mineInfo.option.is_topbar = 0;
            CommonUtil.performLink(mActivity, mineInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopTaskAnimation also sets taskSvgImage to null, so any later task decode or download
        // callback returns early.
        setGiftPlayback(false, true);

        stopTaskAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the gift text view when the fragment pauses.
        if (giftTvView != null) {
            giftTvView.pause();
        }
        setGiftPlayback(false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (giftTvView != null) {
            // Resumes the gift text view and rebinds it to the current disposables.
            giftTvView.resume();
            giftTvView.bindDisposables(mCompositeDisposable);
        }
        setGiftPlayback(true, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Mirrors onResume and onPause for visibility changes in a pager: playback on and the view
        // resumed when shown, off and paused when hidden.
        if (isVisibleToUser) {
            setGiftPlayback(true, false);
            if (giftTvView != null) {
                giftTvView.resume();
                giftTvView.bindDisposables(mCompositeDisposable);
            }
        } else {
            setGiftPlayback(false, false);
            if (giftTvView != null) {
                giftTvView.pause();
            }
        }
    }

    /**
     * The body is empty, so the lifecycle calls to it change nothing.
     */
    public final void setGiftPlayback(boolean isPlaying, boolean isDestroyed) {
    }

    public final void playNextGift() {
        if (svgImage == null) {
            return;
        }
        // Only one gift runs at a time: the call returns while a download or playback is in
        // progress, or when the queue is empty.
        if (playingGift || loadingGift || giftQueue.isEmpty()) {
            return;
        }
        GiftDto giftDto = giftQueue.peek();
        if (giftDto == null) return;

        // The cached file is named after the gift's name inside the download folder.
        File file = new File(DownloadHelper.FILE_PATH + File.separator + giftDto.name);
        Utils.logE("lol>>>" + giftDto.name + " -- " + giftDto.animation);
        // The gift is removed before the attempt, so a gift whose download or decode fails is not
        // retried.
        giftQueue.poll();
        if (file.exists()) {
            playGiftFile(file, giftDto);
        } else {
            // Set before the download starts, so any other call to playNextGift returns until
            // completed or failed clears it.
            loadingGift = true;
            DownloadHelper.downloadGift(giftDto.animation, new DownloadHelper.DownloadListener() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void completed() {
                    loadingGift = false;
                    // Plays the same file path that the download was expected to write.
                    playGiftFile(file, giftDto);
                }

                @Override
                public void failed() {
                    // A failed download skips this gift and moves to the next one.
                    loadingGift = false;
                    playNextGift();
                }
            });
        }
    }

    public final void playGiftFile(File file, GiftDto giftDto) {
        // Set before the asynchronous decode so playNextGift calls made during decoding return.
        // svgCallback, onFinished or the catch below clears it.
        playingGift = true;
        try {
            BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
            svgParser.decodeFromInputStream(inputStream, file.getAbsolutePath(), svgCallback, true, null, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file clears the busy flag and advances the queue.
            playingGift = false;
            playNextGift();
        }
    }

    public final void showTaskIcon(TaskIconBean taskIconBean) {
        // The task icon needs both an SVGA URL and a click link; if either is empty, nothing is
        // shown.
        if (taskIconBean == null ||
                TextUtils.isEmpty(taskIconBean.img_svg) ||
                TextUtils.isEmpty(taskIconBean.link_url))
            return;
        String fileName = DownloadHelper.getFileNameFromFileUrl(taskIconBean.img_svg);
        if (TextUtils.isEmpty(fileName))
            return;
        // The cache file name is the URL file name before its first dot: "task.icon.svga" becomes
        // "task".
        File file = new File(DownloadHelper.FILE_PATH + File.separator + fileName.split("\\.")[0]);
        if (file.exists()) {
            playTaskAnimation(file, taskIconBean);
        } else {
            DownloadHelper.downloadGift(taskIconBean.img_svg, new DownloadHelper.DownloadListener() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void completed() {
                    playTaskAnimation(file, taskIconBean);
                }

                // On a failed download nothing is shown or retried.
                @Override
                public void failed() {

                }
            });
        }
    }

    /**
     * Stops the animation when it is running and ignores any error from that. The field is then
     * set to null, so every later task path returns early.
     */
    public final void stopTaskAnimation() {
        if (taskSvgImage != null) {
            try {
                if (taskSvgImage.isAnimating()) {
                    taskSvgImage.stopAnimation();
                }
            } catch (Exception e) {

            }
            taskSvgImage = null;
        }
    }

    /**
     * The explanation popup only shows when at least one of the five permissions is missing. The
     * request still runs in both cases.
     */
    public final void requestAvChatPermission(int callType) {
        TipsPopWindow permissionPopWindow = new TipsPopWindow(getActivity(), "音视频及存储权限获取", "我们申请该权限用于为您提供更好的音视频聊天功能");

        RxPermissions rxPermission = new RxPermissions(this);
        if (rxPermission.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                rxPermission.isGranted(Manifest.permission.RECORD_AUDIO) &&
                rxPermission.isGranted(Manifest.permission.ACCESS_NETWORK_STATE) &&
                rxPermission.isGranted(Manifest.permission.CAMERA) &&
                rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { //权限已经申请
        } else {//没有权限
            permissionPopWindow.show();
        }

        Disposable disposable = new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_NETWORK_STATE)
                .subscribe(granted -> {
                    // RxPermissions emits true only when every requested permission is granted.
                    // Then the radar opens with callType; otherwise the app's permission popup
                    // shows, and the tips popup is dismissed either way.
                    if (granted) {
                        startRadar(callType);
                    } else {
                        PermissionUtil.showPermissionPop(getActivity());
                    }
                    permissionPopWindow.dismiss();
                });
        mCompositeDisposable.add(disposable);
    }

    public final void startFirstCall() {
        // When showCallTip returns true the flow stops here. Both branches below reach
        // requestAvChatPermission with call type 2.
        if (CommonUtil.showCallTip())
            return;
        if (userProviderService.getUserInfo() != null && userProviderService.getUserInfo().getSex() == 2) {
            requestAvChatPermission(2);
        } else {
            requestCallPermission(50, 2);
        }
    }

    public final void startSecondCall() {
        // Uses the same gate as startFirstCall; both branches here reach requestAvChatPermission
        // with call type 1.
        if (CommonUtil.showCallTip())
            return;
        if (userProviderService.getUserInfo() != null && userProviderService.getUserInfo().getSex() == 2) {
            requestAvChatPermission(1);
        } else {
            requestCallPermission(30, 1);
        }
    }

    public final void refreshHomeTop() {
        // Hides the top row and resets the count first, so a missing config or nav leaves the row
        // hidden with navCount at 0.
        homeTopItemLayout.setVisibility(View.GONE);
        navCount = 0;
        ConfigInfo configInfo = userProviderService.getConfigInfo();
        if (configInfo == null || configInfo.share_config == null || configInfo.share_config.home_top_nav == null)
            return;
        ConfigInfo.ShareConfig shareConfig = configInfo.share_config;
        // vipDesc is only updated when is_show_vip is 0; otherwise it keeps its previous value.
        if (shareConfig.is_show_vip == 0) {
            vipDesc = shareConfig.show_vip_desc;
        }
        homeTopNav = shareConfig.home_top_nav;
        homeTopItemLayout.setVisibility(View.VISIBLE);
        if (homeTopNav.nav_1 != null) navCount++;
        if (homeTopNav.nav_2 != null) navCount++;
        if (homeTopNav.nav_3 != null) navCount++;
        if (homeTopNav.nav_4 != null) navCount++;

        List<ConfigInfo.MineInfo> mineInfos = null;
        // A per-user list stored under userId + "HOME_MAIN_MY" takes precedence. It falls back to
        // a list built from share_config.my when that value is empty or parses to null.
        String storedMineInfos = MMKVUtils.getInstance().decodeString(userProviderService.getUserId() + "HOME_MAIN_MY");
        if (!TextUtils.isEmpty(storedMineInfos)) {
            mineInfos = JsonUtil.parseObject(storedMineInfos, new TypeReference<List<ConfigInfo.MineInfo>>() {
            });
        }
        if (mineInfos == null) {
            mineInfos = CommonUtil.addMineInfo(configInfo.share_config.my);
        }
        if (mineInfos.size() > 0) {
            for (ConfigInfo.MineInfo mineInfo : mineInfos) {
                // The coin and points task links are found by exact title. If a title repeats, the
                // last matching entry wins.
                if ("每日赚金币".equals(mineInfo.title)) {
                    coinTaskLink = mineInfo.link;
                    continue;
                }
                if ("每日赚积分".equals(mineInfo.title)) {
                    pointTaskLink = mineInfo.link;
                }
            }
        }

        // Tab 1 always shows. Boys get tabs 2, 4 and 6, and everyone else gets tabs 3, 5 and 7.
        topTab1.setVisibility(View.VISIBLE);
        if (userProviderService.isBoy()) {
            topTab2.setVisibility(View.VISIBLE);
            topTab3.setVisibility(View.GONE);
            topTab4.setVisibility(View.VISIBLE);
            topTab5.setVisibility(View.GONE);
            topTab6.setVisibility(View.VISIBLE);
            topTab7.setVisibility(View.GONE);
        } else {
            topTab2.setVisibility(View.GONE);
            topTab3.setVisibility(View.VISIBLE);
            topTab4.setVisibility(View.GONE);
            topTab5.setVisibility(View.VISIBLE);
            topTab6.setVisibility(View.GONE);
            topTab7.setVisibility(View.VISIBLE);
        }
        if (!userProviderService.isBoy() && userProviderService.getConfigInfo() != null && userProviderService.getConfigInfo().sys != null
                && !TextUtils.isEmpty(userProviderService.getConfigInfo().sys.web_view_to_invite)) {
            inviteLink = userProviderService.getConfigInfo().sys.web_view_to_invite;
        }
    }

    public final void showChatBroadcastPop() {
        // The dialog calls back with a user count and text, which are sent as a chat broadcast.
        ChatBroadcastPop pop = new ChatBroadcastPop(requireContext(), (userCount, content) -> sendChatBroadcast(userCount, content));
        pop.show();
    }

    public final void sendChatBroadcast(int userCount, String content) {
        ARouter.getInstance().navigation(MineService.class).sendChatBroadcast(userCount, content, new ResponseObserver<BaseResponse<Map<String, Object>>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>> t) {
                // A toast only appears for response code 0; other codes give no feedback here.
                if (t.getCode() == 0) {
                    ToastUtil.showToast(requireContext(), "发送成功");
                }
            }
        });
    }

    public void scrollRecommendToTop() {
        // Acts only when the current page index is within the list and that page is a
        // RecommendUserFragment.
        if (fragments != null && viewPager.getCurrentItem() < fragments.size() && fragments.get(viewPager.getCurrentItem()) != null && fragments.get(viewPager.getCurrentItem()) instanceof RecommendUserFragment) {
            RecommendUserFragment recommendUserFragment = (RecommendUserFragment) fragments.get(viewPager.getCurrentItem());
            if (recommendUserFragment.mSmartRefreshLayout != null) {
                // Starts a pull-to-refresh and smoothly scrolls the list back to position 0.
                recommendUserFragment.mSmartRefreshLayout.autoRefresh();
                recommendUserFragment.layoutManager.smoothScrollToPosition(recommendUserFragment.recyclerView, new RecyclerView.State(), 0);
            }
        }
    }


    public final void requestCallPermission(int i, int type) {
        // Only the type is passed on, so the call ends in the same audio/video permission request.
        requestAvChatPermission(type);
    }

    public void startRadar(int type) {
        UserApi userApi = RetrofitManager.getInstance().createUserApi(UserApi.class);
        // Fetches the user's latest info before opening the radar.
        Disposable disposable = userApi.getUserInfo()
                .compose(RxUtil.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<UserInfo>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserInfo> response) {
                        if (response.getData() != null) {
                            // A non-empty is_ban_msg is shown as a tip instead of opening the
                            // radar. A response without data does nothing.
                            if (!TextUtils.isEmpty(response.getData().is_ban_msg)) {
                                toastTip(response.getData().is_ban_msg);
                            } else {
                                RadarActivity.start(getActivity(), type);
                            }
                        }
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    public final void setTabClickListeners() {
        // All icons share this fragment's onClick, which branches on the view ID.
        searchIcon.setOnClickListener(this);
        topTab1.setOnClickListener(this);
        topTab2.setOnClickListener(this);
        topTab3.setOnClickListener(this);
        topTab4.setOnClickListener(this);
        topTab5.setOnClickListener(this);
        topTab6.setOnClickListener(this);
        topTab7.setOnClickListener(this);
    }

    /**
     * A pager adapter over externally owned lists. It can also remove the fragments it previously
     * added to the FragmentManager.
     */
    public static class FragmentVpAdapter extends FragmentPagerAdapter {
        public FragmentManager fragmentManager;
        public final List<BaseFragment> fragments;
        public final List<String> titles;

        public FragmentVpAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
            super(fm);
            this.fragmentManager = fm;
            this.fragments = fragments;
            this.titles = titles;
        }

        private String makeFragmentName(int viewId, long index) {
            // Rebuilds the tag FragmentPagerAdapter gives each page, "android:switcher:" plus the
            // container ID and item ID, so those pages can be found again.
            return "android:switcher:" + viewId + ":" + index;
        }

        /**
         * Every page found by tag is removed in one synchronous commit that allows state loss, and
         * then the shared list is cleared. If an exception occurs, it is swallowed and the list is
         * left uncleared.
         */
        public void clearFragments(ViewGroup container) {
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                for (int i = 0; i < fragments.size(); i++) {
                    long itemId = getItemId(i);
                    String name = makeFragmentName(container.getId(), itemId);
                    Fragment fragment = fragmentManager.findFragmentByTag(name);
                    if (fragment != null) {
                        transaction.remove(fragment);
                    }
                }
                transaction.commitNowAllowingStateLoss();
                fragments.clear();
            } catch (Exception e) {

            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title at the same index as the page. If the title list is null or empty,
            // the superclass default is used.
            if (titles != null && titles.size() > 0) {
                return titles.get(position);
            }
            return super.getPageTitle(position);
        }

        @Override
        public long getItemId(int position) {
            // The item ID comes from the fragment's hashCode, so a new fragment instance at the
            // same position gets a new tag. The adapter then does not reuse a stale fragment for
            // that position.
            return fragments.get(position).hashCode();
        }

    }
}
