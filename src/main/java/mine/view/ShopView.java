/*
 * View callbacks for a shop list, status data and its update, and a saved flag.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.melverix.common.entity.RealStatusInfoDto;
import com.mf.mine.entity.dto.CheckExchangeDto;
import com.mf.mine.entity.dto.ShopInfoDto;

import java.util.List;

public interface ShopView extends MvpView {

    void showShopStatus(RealStatusInfoDto data);
    void showShopStatusUpdate(RealStatusInfoDto data);
    void showShopList(List<ShopInfoDto> data);
    void showShopSaved(Boolean isChecked);
    /**
     * The exchange check comes with an int type alongside its data.
     */
    void showExchangeCheck(CheckExchangeDto data, int type);
}
