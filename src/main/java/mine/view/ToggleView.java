/*
 * Callbacks for a tagged update message and a boxed Boolean toggle state.
 */
package mine.view;

import com.melverix.common.base.MvpView;

public interface ToggleView extends MvpView {
    void showUpdateResult(String tag, String msg);

    void onToggleChanged(Boolean isChecked);
}
