/*
 * View callbacks for completing info: four message strings graded as error, warning, hint and
 * success, plus the resulting request object.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.req.CompleteReq;

public interface  CompleteInfoView extends MvpView {

    void showCompleteError(String msg);
    void showCompleteWarning(String msg);
    void showCompleteHint(String msg);
    void showCompleteSuccess(String msg);
    void showCompleteResult(CompleteReq result);
}
