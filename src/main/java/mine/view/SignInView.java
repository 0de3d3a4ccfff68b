/*
 * View callbacks that receive sign-in data, both as info and as a result.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.SignInBean;

public interface SignInView extends MvpView {
    void showSignInInfo(SignInBean data);
    void showSignInResult(SignInBean data);
}
