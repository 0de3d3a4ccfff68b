/*
 * Shows noble_item_detail as a full-screen dialog with no title. Behind it sits a blurred snapshot
 * of the host activity's window. ImmersionBar hides the system bars and makes them transparent.
 * The blur runs asynchronously with radius 20, and on success it becomes the background of bgView.
 * onStart stretches the dialog window to the full width.
 */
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

import com.blankj.utilcode.util.ImageUtils;
import com.gyf.immersionbar.BarHide;
import com.mf.mine.R;
import com.mf.mine.databinding.NobleItemDetailBinding;

import com.gyf.immersionbar.ImmersionBar;

import com.gyf.immersionbar.components.SimpleImmersionOwner;

import com.hoko.blur.HokoBlur;
import com.hoko.blur.task.AsyncBlurTask;

public class NobleItemDetailDialogFragment extends DialogFragment implements SimpleImmersionOwner {
    
    public NobleItemDetailBinding binding;

    @Override
    public void initImmersionBar() {
        // Hides the system bars and makes the bar area transparent, so the blurred background
        // fills the screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).transparentBar().init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true; // 你可以在需要的地方设置为false
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去标题：设置对话框样式为全屏无标题
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_NoTitleBar_Fullscreen);
        
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window.requestFeature must run before content is set. DialogFragment sets the content
        // after onCreateView returns, so this call works here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.noble_item_detail, null);
        
        // 绑定数据到布局
        binding = DataBindingUtil.bind(root);
        //背景模糊
        View decorView = getActivity().getWindow().getDecorView();
        // The blur source is the activity's decor view, so the background shows what was on screen
        // beneath the dialog. The callback writes to binding, which is already bound by the time
        // the blur finishes.
        HokoBlur.with(getActivity()).radius(20).asyncBlur(decorView, new AsyncBlurTask.Callback() {
            @Override
            public void onBlurSuccess(Bitmap blurImage) {
                binding.bgView.setBackground(ImageUtils.bitmap2Drawable(blurImage));
            }

            @Override
            public void onBlurFailed(Throwable e) {

            }
        });
        
        return root;
    }

    @Override
    public void onStart() {
        // 设置对话框宽度撑满
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Only the width is forced to match the parent, and the height keeps its current value.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        // The widened attributes are applied before super.onStart shows the dialog.
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }
}
