package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.RealCheckDto;
import com.mf.mine.entity.dto.OcrCheckDto;

public interface OcrCheckView extends MvpView {
    void showOcrFailed();
    void showOcrResult(OcrCheckDto data);
    /**
     * An ID-card image was uploaded; the type tells which one.
     */
    void showOcrUploaded(String imagePath, int type);
    void showOcrSaved(Boolean isChecked);
    void showOcrRealCheck(RealCheckDto data);
}
