/*
 * View callbacks for a withdraw success message and the nested Withdraw request data.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.WithdrawReq;

public interface WithdrawView extends MvpView {

    void showWithdrawSuccess(String msg);
    void showWithdrawResult(WithdrawReq.Withdraw data);

}
