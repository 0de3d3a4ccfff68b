package com.mf.mine.mvp.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.l_2;
import com.gyf.immersionbar.BarHide;
import com.mf.mine.R;
import com.mf.mine.databinding.NobleItemDetailBinding;

import j9.g_2;

import k9.c_2;

import u9.a_2;

/**
 * A full-screen dialog without a title. Its background is a blurred capture of the host activity's
 * window.
 */
public class NobleItemDetailDialogFragment extends DialogFragment implements c_2 {
    
    public NobleItemDetailBinding binding;

    @Override
    public void initImmersionBar() {
        g_2.H0(this).J(BarHide.FLAG_HIDE_BAR).C0().K();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true; // 你可以在需要的地方设置为false
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style has to be set here, before the dialog is created, or it has no effect.
        super.onCreate(savedInstanceState);
        // 去标题：设置对话框样式为全屏无标题
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen);
        
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent. The width is forced to MATCH_PARENT in onStart.
        View root = inflater.inflate(R.layout.noble_item_detail, null);
        
        // 绑定数据到布局
        binding = DataBindingUtil.bind(root);
        //背景模糊
        View decorView = getActivity().getWindow().getDecorView();
        // The blurred bitmap arrives through a callback that sets bgView. On failure the
        // background stays as inflated.
        a_2.a(getActivity()).a(20).e(decorView, new ea.c_2.a_2() {
            @Override
            public void b(Bitmap blurImage) {
                binding.bgView.setBackground(l_2.a(blurImage));
            }

            @Override
            public void a(Throwable e) {

            }
        });
        
        return root;
    }

    @Override
    public void onStart() {
        // 设置对话框宽度撑满
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }
}
