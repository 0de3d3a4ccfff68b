/*
 * Three callbacks that pass a message string as an error, a hint or a warning.
 */
package mine.view;

import com.melverix.common.base.MvpView;

public interface MessageView extends MvpView {
    void showError(String msg);
    void showHint(String msg);
    void showWarning(String msg);
}
