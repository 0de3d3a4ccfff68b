/*
 * View callbacks for an auth result and for real status data, whose first load and update share
 * one type.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.RealStatusInfoDto;
import com.mf.mine.entity.dto.AuthDto;

public interface AuthStatusView extends MvpView {

    void showAuthResult(AuthDto data);
    void showAuthStatus(RealStatusInfoDto data);
    void showAuthStatusUpdate(RealStatusInfoDto data);
}
