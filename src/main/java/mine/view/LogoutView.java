/*
 * View callbacks for a rollback message and for logout status and result, which share one data
 * type.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.dto.LogoutStatusDto;

public interface LogoutView extends MvpView {

    void showRollbackResult(String msg);
    void showLogoutStatus(LogoutStatusDto data);
    void showLogoutResult(LogoutStatusDto data);

}
