package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.dto.TransferDto;

import java.util.List;

/**
 * Error, warning and failure are separate string callbacks; loading has show and hide.
 */
public interface TransferView extends MvpView {

    void showTransferLoading();
    void hideTransferLoading();
    void showTransferList(List<TransferDto> data);
    void showTransferError(String msg);
    void showTransferWarning(String msg);
    void showTransferFailure(String msg);
}
