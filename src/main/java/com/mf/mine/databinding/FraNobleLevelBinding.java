/*
 * Holds the fra_noble_level root and its recycler view, found by id; bind wraps an already
 * inflated root without inflating anything.
 */
package com.mf.mine.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mf.mine.R;

/**
 * Binding of layout fra_noble_level (the project's equivalent of the generated class).
 */
public class FraNobleLevelBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected FraNobleLevelBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static FraNobleLevelBinding bind(View root) {
        return new FraNobleLevelBinding(root);
    }
}
