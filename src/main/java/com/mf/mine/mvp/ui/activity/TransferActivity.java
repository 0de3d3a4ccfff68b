/*
 * Lists the contacts that the item given in the start intent can be transferred to, lets the user
 * pick one, and transfers the item to that contact. TransferPresenter loads the contacts into
 * showRecords, which rebuilds transferList with a trailing add placeholder. The same list is used
 * for the adapter and for the selection in selectedTransfer. Confirming calls transfer with the
 * item id. A notice callback then broadcasts event 1004 and closes the screen. An event of type
 * 1201 on the bus reloads the list.
 */
package com.mf.mine.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mine.view.TransferRecordView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melverix.common.base.BaseActivity;
import com.melverix.common.base.BaseMvpActivity;
import com.melverix.common.event.CommonEvent;
import com.melverix.common.utils.StatusBarUtil;
import com.melverix.common.utils.ToastUtil;
import com.mf.mine.R;
import com.mf.mine.adapter.TransferAdapter;
import com.mf.mine.entity.dto.ShopInfoDto;
import com.mf.mine.entity.dto.TransferDto;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import bus.RxEventBus;

import transfer.TransferPresenter;

/**
 * 转赠联系人
 */
public class TransferActivity extends BaseMvpActivity<TransferRecordView, TransferPresenter> implements TransferRecordView {
  public SmartRefreshLayout refreshLayout;
  public RecyclerView recyclerView;
  public TransferAdapter transferAdapter;

  /**
   * The item is passed as a serializable extra under extra_coin_value, and initView reads it back
   * into shopInfo.
   */
  public static void start(Context from, ShopInfoDto shopInfo) {
    Intent intent = new Intent(from, TransferActivity.class);
    intent.putExtra("extra_coin_value", shopInfo);
    from.startActivity(intent);
  }

  public TextView toolbarMenuText;
  public TextView sureButton;

  //转赠物品信息
  public ShopInfoDto shopInfo;

  public View emptyView;
  public List<TransferDto> transferList = new ArrayList<>();
  public TransferDto selectedTransfer;

  @Override
  public void showRecordError(String errorMessage) {
    ToastUtil.showToast(errorMessage);
  }

  @Override
  public TransferPresenter initPresenter() {
    return new TransferPresenter();
  }

  public void subscribeEvents() {
    // The subscription is held in mCompositeDisposable alongside the activity's other disposables.
    mCompositeDisposable.add(RxEventBus.getDefault().toObservable(CommonEvent.class).subscribe((CommonEvent commonEvent) -> onCommonEvent(commonEvent)));
  }

  //刷新转赠联系人
  private void onCommonEvent(CommonEvent commonEvent) throws Exception {
    // Only type 1201 triggers a reload. All other event types are ignored.
    if (commonEvent.type == 1201) {
      p.loadTransferList();
    }
  }

  @Override
  public void showRecordNotice(String notice) {
    // The toast appears only for a non-empty notice. The broadcast and finish happen in every
    // case.
    if (notice != null && !notice.isEmpty()) {
      ToastUtil.showToast(notice);
    }
    RxEventBus.getDefault().post(new CommonEvent(1004));
    finish();
  }

  @Override
  public int getLayout() {
    return R.layout.activity_mine_transfer;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    StatusBarUtil.fullScreen(this);
    toolbarMenuText = findViewById(R.id.toolbar_tv_menu);
    sureButton = findViewById(R.id.tvSure);
    // The edit page receives the current selection, which is null if nothing has been picked yet.
    new BaseActivity.ToolBarBuilder().showBack(true).setTitle("转赠联系人").setRightText("编辑", (view) -> openEditPage(view)).build();
    shopInfo = (ShopInfoDto) getIntent().getSerializableExtra("extra_coin_value");
    findViewById(R.id.tvSure).setOnClickListener((view) -> {
      onSureClick(view);
    });
    refreshLayout = findViewById(R.id.smartrefreshlayout);
    // Load-more is disabled, so the whole contact list arrives in one request. Pull-to-refresh
    // repeats that same request.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
      onRefresh(refreshLayout);
    });
    emptyView = findViewById(R.id.empty_view);
    // The empty view stays visible until the first showRecords, which always hides it.
    emptyView.setVisibility(View.VISIBLE);
    p.loadTransferList();
    transferAdapter = new TransferAdapter(0);
    recyclerView = findViewById(R.id.recycleview);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(transferAdapter);
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The first row gets a 20dp top gap and every later row gets 12dp.
        if (parent.getChildAdapterPosition(view) == 0) {
          outRect.top = ScreenUtil.dip2px(20);
        } else {
          outRect.top = ScreenUtil.dip2px(12);
        }
      }
    });

    // Registering layoutAdd is what makes the child-click listener fire for that view.
    transferAdapter.addChildClickViewIds(R.id.layoutAdd);
    transferAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      onItemChildClick(adapter, view, position);
    });
    transferAdapter.setOnItemClickListener((adapter, view, position) -> {
      onItemSelected(adapter, view, position);
    });
    subscribeEvents();
  }

  private void openEditPage(View view) {
    TransferEditActivity.start(this, selectedTransfer);
  }

  //转赠
  private void onSureClick(View view) {
    if (selectedTransfer == null) {
      // An empty transferList only occurs before the first load, because showRecords always
      // appends the placeholder.
      if (transferList.size() == 0) {
        ToastUtil.showToast("请添加联系人");
      } else {
        ToastUtil.showToast("请选择转赠人");
      }
      return;
    }
    p.transfer(shopInfo.id, selectedTransfer);
  }

  //刷新
  private void onRefresh(RefreshLayout refreshLayout) {
    p.loadTransferList();
  }

  //添加联系人
  private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if (view.getId() == R.id.layoutAdd) {
      // Passing null opens the add screen without an existing contact.
      TransferAddActivity.start(this, null);
    }
  }

  //选中联系人
  private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
    // The position indexes transferList and the adapter data alike, and select is set on both.
    selectedTransfer = transferList.get(position);
    selectedTransfer.select = 1;
    transferAdapter.getData().get(position).select = 1;
    // Clearing every other row leaves exactly one row marked.
    for (int i = 0; i < transferAdapter.getData().size(); i++) {
      if (i != position) {
        transferAdapter.getData().get(i).select = 0;
      }
    }

    transferAdapter.notifyDataSetChanged();

    if (selectedTransfer == null) {
      return;
    }
    // Enabling the button and making its text white marks that a transfer can now be confirmed.
    sureButton.setEnabled(true);
    sureButton.setTextColor(Color.parseColor("#ffffff"));
  }

  @Override
  public void showRecordMessage(String message) {
    ToastUtil.showToast(message);
  }

  @Override
  public void showRecords(List<TransferDto> recordList) {
    transferList.clear();
    emptyView.setVisibility(View.GONE);
    if (refreshLayout != null && refreshLayout.isRefreshing()) {
      refreshLayout.finishRefresh();
    }
    if (recordList != null && recordList.size() > 0) {
      transferList.addAll(recordList);
    }
    // The placeholder with add set is always last. For example, two returned contacts give a list
    // of three.
    TransferDto transferDto = new TransferDto();
    transferDto.add = true;
    transferList.add(transferDto);

    // The selection is restored from the select flag in the result, and the last flagged entry
    // wins. If no entry is flagged, the earlier selectedTransfer is kept.
    for (int i = 0; i < transferList.size(); i++) {
      if (transferList.get(i).select == 1) {
        selectedTransfer = transferList.get(i);
      }
    }

    transferAdapter.setList(transferList);
    if (selectedTransfer == null) {
      return;
    }
    sureButton.setEnabled(true);
    sureButton.setTextColor(Color.parseColor("#ffffff"));
  }

}
