/*
 * View callbacks for charge info, privacy data and pay results.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.dto.ChargeInfoDto;
import com.mf.mine.entity.dto.PrivacyDto;

public interface ChargeView extends MvpView {

    void showPayResult(String channel, int type, Boolean isPostPay, String msg);

    void showChargeInfo(ChargeInfoDto data);

    void showPrivacy(PrivacyDto data);

    /**
     * Carries a request code and a result code with a boxed Boolean that can hold null.
     */
    void showChargeResult(int requestCode, int resultCode, Boolean data);
}
