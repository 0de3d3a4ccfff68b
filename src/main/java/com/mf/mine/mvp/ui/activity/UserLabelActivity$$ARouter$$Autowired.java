/*
 * ARouter injector for UserLabelActivity: inject casts the target and sets its userProvider field
 * to the UserProviderService found through ARouter navigation.
 */
package com.mf.mine.mvp.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melverix.common.iservice.UserProviderService;

public class UserLabelActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserLabelActivity substitute = (UserLabelActivity)target;
    substitute.userProvider = ARouter.getInstance().navigation(UserProviderService.class);
  }
}
