/*
 * Callbacks to show or hide loading and to report a load error.
 */
package mine.view;

import com.melverix.common.base.MvpView;

public interface LoadView extends MvpView {
    void showLoading();
    void hideLoading();
    void showLoadError(String msg);
}
