/*
 * View callbacks for sign-in and tasks: success data, the user, sign-in data with a message, task
 * results, and argument-free start and end signals.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.SignInBean;
import com.melverix.common.entity.SignInSuccessBean;
import com.melverix.common.entity.TaskBean;
import com.netease.nim.uikit.common.UserInfo;

public interface SignInTaskView extends MvpView {
    void showSignInSuccess(SignInSuccessBean data);

    void showTaskStart();

    void showSignInUser(UserInfo data);

    void showSignInTask(SignInBean data, String msg);

    void showTaskResult(TaskBean data);

    void showTaskEnd();

}
