/*
 * View callbacks for a charge item: pay results, item data and info, and a string selection with
 * its item and position.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.dto.ChargeInfoDto;
import com.mf.mine.entity.dto.ChargeItemDto;

import java.util.List;

public interface ChargeItemView extends MvpView {
    /**
     * isPostPay is a boxed Boolean, so it can hold null as well as true or false.
     */
    void showChargeItemPayResult(String channel, int type, Boolean isPostPay, String msg);

    void showChargeItem(ChargeItemDto data);

    void showChargeItemSelection(List<String> data, ChargeItemDto chargeItemDto, int itemId, int position);

    void showChargeItemInfo(ChargeInfoDto data);
}
