/*
 * Manages three overlapping children of one frame so that exactly one is visible. The constructor
 * moves the content into the frame, adds a centred spinner and the inflated error layout, wires
 * the click and back-key handlers, then starts on content. All switching goes through show, which
 * also focuses the loading or error view so its key listener receives back presses.
 */
package page;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Content / loading / error states of a page area. create() puts a frame in the content's place
 * (same index and layout params) holding the content, a progress view and the callback's error
 * layout. Tapping the error view calls onRetry; back while not showing content calls onExit.
 */
public final class PageManager {
    private final View content;
    private final View loadingView;
    private final View errorView;

    private PageManager(View contentView, PageCallback callback) {
        content = contentView;
        FrameLayout box = new FrameLayout(contentView.getContext());
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            // The content must leave its old parent before joining the frame, since a view has
            // only one parent; the frame reuses its index and params. A content view without a
            // parent gives a frame that is not placed anywhere.
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            parent.removeView(contentView);
            parent.addView(box, index, lp);
        }
        FrameLayout.LayoutParams full = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        box.addView(contentView, full);
        loadingView = new ProgressBar(contentView.getContext());
        box.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // customErrorLayoutId is read once here; changing it later has no effect on this instance.
        errorView = LayoutInflater.from(contentView.getContext()).inflate(callback.customErrorLayoutId(), box, false);
        errorView.setOnClickListener(callback::onRetry);
        box.addView(errorView);
        View.OnKeyListener back = (v, keyCode, event) -> {
            // Reacting only to ACTION_UP means one back press calls onExit once, and returning
            // true keeps that press from reaching the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                callback.onExit();
                return true;
            }
            return false;
        };
        for (View v : new View[]{loadingView, errorView}) {
            // A view must be focusable in touch mode for requestFocus to succeed and for key
            // events to reach it on touch devices.
            v.setFocusableInTouchMode(true);
            v.setOnKeyListener(back);
        }
        showContent();
    }

    public static PageManager create(View content, PageCallback callback) {
        return new PageManager(content, callback);
    }

    public void showContent() {
        show(content);
    }

    public void showLoading() {
        show(loadingView);
    }

    /** Shows the error layout; the argument (a message or null) is not displayed by custom layouts. */
    public void showError(Object error) {
        show(errorView);
    }

    private void show(View which) {
        // Content goes INVISIBLE to keep its size, while the spinner and the error view go GONE;
        // for example, show(loadingView) leaves only the spinner visible.
        content.setVisibility(which == content ? View.VISIBLE : View.INVISIBLE);
        loadingView.setVisibility(which == loadingView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(which == errorView ? View.VISIBLE : View.GONE);
        if (which != content) {
            which.requestFocus();
        }
    }
}
