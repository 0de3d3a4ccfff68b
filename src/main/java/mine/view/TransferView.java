package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.dto.TransferDto;

import java.util.List;

/**
 * Error, warning and failure are separate string callbacks; a save and a delete each have their own.
 */
public interface TransferView extends MvpView {

    void showTransferSaved();
    void showTransferDeleted();
    void showTransferList(List<TransferDto> data);
    void showTransferError(String msg);
    void showTransferWarning(String msg);
    void showTransferFailure(String msg);
}
