/*
 * View callbacks that receive exchange records as a list, or an error message instead.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.ExchangeRecord;

import java.util.List;

public interface ExchangeView extends MvpView {

    void showExchangeError(String msg);
    void showExchangeRecords(List<ExchangeRecord> data);

}
