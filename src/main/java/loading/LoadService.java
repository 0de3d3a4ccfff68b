/*
 * Wraps a target view in a frame so an error panel can cover it and later give it back. create()
 * rearranges the view tree once; after that, showError and showContent only toggle the visibility
 * of the frame's two children. The retry button forwards its clicks to the listener, which may be
 * null.
 */
package loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melverix.common.R;

/**
 * Switches a target view between its content and an error view with a retry button. create()
 * puts a frame in the target's place (same index and layout params) holding the target and the
 * error view.
 */
public final class LoadService {
    private final View content;
    private final View errorView;
    private final TextView errorText;
    private final CharSequence defaultError;

    private LoadService(View target, OnRetryListener listener) {
        content = target;
        FrameLayout box = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            // Index and layout params are read before removal so the frame takes exactly the
            // target's slot. The target must leave its parent first because a view can have only
            // one parent. When there is no parent, the frame is not placed anywhere.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(box, index, lp);
        }
        box.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflated against box without attaching so it gets FrameLayout params, then added last so
        // it draws over the content.
        errorView = LayoutInflater.from(target.getContext()).inflate(R.layout.layout_load_error, box, false);
        errorText = errorView.findViewById(R.id.tv_load_error);
        // Kept so showError can restore the layout's own text after a custom message.
        defaultError = errorText.getText();
        errorView.findViewById(R.id.btn_load_retry).setOnClickListener(v -> {
            if (listener != null) listener.onRetry(v);
        });
        errorView.setVisibility(View.GONE);
        box.addView(errorView);
    }

    public static LoadService create(View target, OnRetryListener listener) {
        return new LoadService(target, listener);
    }

    /** Shows the error view; a CharSequence message replaces the default text. */
    public void showError(Object message) {
        // For example, showError("No network") shows that text, while showError(null) or a
        // Throwable shows the default.
        errorText.setText(message instanceof CharSequence ? (CharSequence) message : defaultError);
        errorView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the content's size, so the frame does not shrink.
        content.setVisibility(View.INVISIBLE);
    }

    public void showContent() {
        errorView.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }
}
