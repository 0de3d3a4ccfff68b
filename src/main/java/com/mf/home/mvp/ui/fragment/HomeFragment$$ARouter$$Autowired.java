/*
 * Fills HomeFragment's @Autowired field. inject casts the target to HomeFragment and sets
 * userProviderService from ARouter's provider lookup. Before that, it fetches the serialization
 * service and keeps it in a field.
 */
package com.mf.home.mvp.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melverix.common.iservice.UserProviderService;

public class HomeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeFragment substitute = (HomeFragment)target;
    substitute.userProviderService = ARouter.getInstance().navigation(UserProviderService.class);
  }
}
