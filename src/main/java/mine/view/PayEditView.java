package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.PayEditDto;

/**
 * showPayChanged follows a passed save or delete of a withdraw account.
 */
public interface PayEditView extends MvpView {
    void showPayEdit(PayEditDto data);
    void showPayError(String msg);
    void showPayChanged();
}
