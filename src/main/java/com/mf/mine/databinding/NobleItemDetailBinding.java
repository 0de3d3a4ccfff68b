/*
 * Holds the noble_item_detail root and its bg_view, looked up by id; bind only wraps an already
 * inflated root.
 */
package com.mf.mine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mf.mine.R;

/**
 * Binding of layout noble_item_detail (the project's equivalent of the generated class).
 */
public class NobleItemDetailBinding extends ViewDataBinding {
    public final View bgView;

    protected NobleItemDetailBinding(View root) {
        super(root);
        bgView = root.findViewById(R.id.bg_view);
    }

    public static NobleItemDetailBinding bind(View root) {
        return new NobleItemDetailBinding(root);
    }
}
