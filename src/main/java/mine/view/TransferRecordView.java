/*
 * View callbacks for a list of transfer records, plus three message callbacks for a notice, an
 * error and a plain message.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.dto.TransferDto;

import java.util.List;

public interface TransferRecordView extends MvpView {
    void showRecords(List<TransferDto> data);
    void showRecordNotice(String msg);
    void showRecordError(String msg);
    void showRecordMessage(String msg);

}
