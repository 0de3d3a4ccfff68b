package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.PayEditDto;

/**
 * Declares only hidePayLoading; there is no matching show call here.
 */
public interface PayEditView extends MvpView {
    void showPayEdit(PayEditDto data);
    void showPayError(String msg);
    void hidePayLoading();
}
