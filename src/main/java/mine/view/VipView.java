/*
 * View callbacks for VIP config and its update, privileges, prices and dress-up lists, plus a
 * saved signal.
 */
package mine.view;

import com.melverix.common.base.MvpView;
import com.mf.mine.entity.DressUpBean;
import com.mf.mine.entity.VipPriceBean;
import com.mf.mine.entity.VipPrivilegeBean;
import com.mf.mine.entity.dto.VipConfigBean;

import java.util.List;

public interface VipView extends MvpView {


    void showVipConfig(VipConfigBean vipConfigBean);
    void showVipPrivileges(List<VipPrivilegeBean> vipPrivilegeBeans);

    /**
     * Takes the same VipConfigBean type as showVipConfig.
     */
    void showVipConfigUpdate(VipConfigBean vipConfigBean);

    void showDressUpList(List<DressUpBean> dressUpBeans);

    void showVipPrices(List<VipPriceBean> vipPriceBeans);

    /**
     * A VIP setting was saved.
     */
    void showVipSettingSaved();
}
