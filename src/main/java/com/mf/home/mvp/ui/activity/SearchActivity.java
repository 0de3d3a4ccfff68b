/*
 * Searches users by nickname or id. The go button trims the input and calls search, which rejects
 * empty input and otherwise requests HomeApi.searchUsers. Results fill the shared HomeUserAdapter,
 * where a tap opens the user's page. Requests are kept in disposables until the activity is
 * destroyed.
 */
package com.mf.home.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.melverix.common.base.BaseActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melverix.common.http.BaseResponse;
import com.melverix.common.http.ResponseObserver;
import com.melverix.common.http.RetrofitManager;
import com.melverix.common.utils.RxUtil;
import com.melverix.common.utils.ToastUtil;
import com.mf.home.R;
import com.mf.home.adapter.HomeUserAdapter;
import com.mf.home.api.HomeApi;
import com.mf.home.entity.HomeUserBean;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 搜索用户：输入昵称或用户号，列出结果，点击进入用户主页。
 */
public class SearchActivity extends BaseActivity {
    /**
     * Disposed in onDestroy, so a late answer does not reach this activity's views.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public EditText etKeyword;
    public HomeUserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_search);
        etKeyword = findViewById(R.id.et_search_keyword);
        RecyclerView recyclerView = findViewById(R.id.rv_search_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeUserAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_search_cancel).setOnClickListener(v -> finish());
        // Trimming makes input of only spaces count as empty.
        findViewById(R.id.tv_search_go).setOnClickListener(v -> search(etKeyword.getText().toString().trim()));
    }

    public void search(String keyword) {
        // Empty input shows a hint and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast("请输入昵称或ID");
            return;
        }
        // Every search adds its own subscription; earlier ones stay in the container until
        // onDestroy.
        disposables.add(RetrofitManager.getInstance().createUserApi(HomeApi.class).searchUsers(keyword)
                .compose(RxUtil.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<HomeUserBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<HomeUserBean>> response) {
                        // Replaces the previous results instead of appending to them.
                        adapter.setList(response.getData());
                        if (response.getData() == null || response.getData().isEmpty()) {
                            // The toast comes after the list is replaced, so old results are not
                            // left next to it.
                            ToastUtil.showToast("没有找到相关用户");
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After dispose the container also cancels anything added later at once.
        disposables.dispose();
    }
}
