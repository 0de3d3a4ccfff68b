/*
 * Single callback passing an int status together with a message string.
 */
package mine.view;

import com.melverix.common.base.MvpView;

public interface ResultView extends MvpView {
    void showStatusMessage(int status, String message);
}
