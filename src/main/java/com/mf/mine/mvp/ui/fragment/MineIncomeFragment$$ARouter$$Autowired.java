/*
 * Fills the ARouter-autowired field of a MineIncomeFragment: inject casts the target to
 * MineIncomeFragment and sets its userProvider by looking up UserProviderService through the
 * ARouter singleton. It also looks up a SerializationService and stores it in its own field.
 */
package com.mf.mine.mvp.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.melverix.common.iservice.UserProviderService;

import com.alibaba.android.arouter.launcher.ARouter;

public class MineIncomeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineIncomeFragment substitute = (MineIncomeFragment)target;
    substitute.userProvider = ARouter.getInstance().navigation(UserProviderService.class);
  }
}
