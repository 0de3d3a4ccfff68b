package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.RealCheckDto;
import com.mf.mine.entity.dto.OcrCheckDto;

public interface OcrCheckView extends MvpView {
    void showOcrLoading();
    void showOcrResult(OcrCheckDto data);
    /**
     * Pairs the message with an int type, unlike the other error callbacks here.
     */
    void showOcrError(String msg, int type);
    void showOcrSaved(Boolean isChecked);
    void showOcrRealCheck(RealCheckDto data);
}
