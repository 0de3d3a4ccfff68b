/*
 * Abstract hooks a screen supplies to PageManager: the error layout to inflate, the exit action on
 * back and the retry action.
 */
package page;

import android.view.View;

/**
 * What a PageManager page needs from its screen.
 */
public abstract class PageCallback {
    /** Layout shown for the error state; tapping it retries. */
    public abstract int customErrorLayoutId();

    /** Back pressed while the page shows loading or error. */
    public abstract void onExit();

    public abstract void onRetry(View v);
}
