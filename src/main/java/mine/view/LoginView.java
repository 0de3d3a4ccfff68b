/*
 * View callbacks for login: loading state, prompts and messages, errors carrying an int code, and
 * the login result data.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.dto.LoginDto;

public interface LoginView extends MvpView {


    void showLoginError(String msg, int code);

    void onFail(int code);

    void showLoginTip();

    void showLoginLoading();

    void showLoginPage();

    void hideLoginLoading();

    void showLoginMessage(String msg);

    void showLoginResult(LoginDto data);
}
