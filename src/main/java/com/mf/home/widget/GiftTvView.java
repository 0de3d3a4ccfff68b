/*
 * Shows a rolling single-line ticker of gift notices. bindDisposables subscribes to bus event 1067
 * and starts an 8-second timer, both delivering on the main thread. Each event's text goes into a
 * list capped at MAX_NOTICES, and every tick shows the next entry in round-robin order. pause and
 * resume gate the rotation through the paused flag, and the host owns both subscriptions through
 * its CompositeDisposable.
 */
package com.mf.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.melverix.common.event.CommonEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import bus.RxEventBus;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 首页礼物播报：单行滚动显示全站送礼通知（事件 1067，code 为通知文字），每 8 秒换下一条。
 */
public class GiftTvView extends AppCompatTextView {
    /**
     * When a 21st notice arrives the oldest is dropped, so the list never holds more than 20.
     */
    private static final int MAX_NOTICES = 20;
    private final List<String> notices = new ArrayList<>();
    private Disposable noticeSub;
    private boolean paused;
    /**
     * Index of the notice for the next tick; showNext wraps it into the current list size before
     * use.
     */
    private int next;

    public GiftTvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end; it only scrolls while the view is selected.
        setMarqueeRepeatLimit(-1);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(24, 0, 24, 0);
    }

    /**
     * Starts listening for notices and rotating them; the subscriptions live in the host's
     * disposables. Binding again while they are alive does nothing.
     */
    public void bindDisposables(CompositeDisposable disposables) {
        // The guard checks only the notice subscription; once the host clears its disposables that
        // one is disposed, so binding again sets up both streams anew.
        if (disposables == null || (noticeSub != null && !noticeSub.isDisposed())) return;
        noticeSub = RxEventBus.getDefault().observe(CommonEvent.class)
                .filter(event -> event.type == 1067 && !TextUtils.isEmpty(event.code))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> addNotice(event.code));
        disposables.add(noticeSub);
        disposables.add(Observable.interval(8, 8, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(tick -> showNext()));
    }

    public void addNotice(String text) {
        notices.add(text);
        if (notices.size() > MAX_NOTICES) notices.remove(0);
        // Empty text means nothing is shown yet, so the first notice appears at once instead of
        // waiting up to 8 seconds.
        if (TextUtils.isEmpty(getText())) showNext();
    }

    private void showNext() {
        if (paused || notices.isEmpty()) return;
        // Worked: with 20 notices and next at 20 the modulo gives 0, so the rotation starts over.
        next %= notices.size();
        setText(notices.get(next++));
        setSelected(true);
    }

    /** Stops the scrolling and the rotation while the home page is hidden. */
    public void pause() {
        paused = true;
        // The timer keeps ticking while paused; showNext just returns until resume clears the
        // flag.
        setSelected(false);
    }

    public void resume() {
        paused = false;
        if (TextUtils.isEmpty(getText())) showNext();
        else setSelected(true);
    }
}
