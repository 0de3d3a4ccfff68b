/*
 * One-method callback handed the tapped retry view.
 */
package loading;

import android.view.View;

/** Called when the user taps retry on an error view. */
public interface OnRetryListener {
    void onRetry(View v);
}
