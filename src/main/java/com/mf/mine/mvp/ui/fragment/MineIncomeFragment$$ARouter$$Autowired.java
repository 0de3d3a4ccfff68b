package com.mf.mine.mvp.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.melverix.common.iservice.UserProviderService;

import e2.a_2;

public class MineIncomeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.c().g(SerializationService.class);
    MineIncomeFragment substitute = (MineIncomeFragment)target;
    substitute.userProvider = a_2.c().g(UserProviderService.class);
  }
}
