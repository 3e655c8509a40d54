package com.zalledex.zmjsqmf.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Written by hand in place of the class the data-binding compiler (not served) makes from
 * layout/fragment_third.xml.
 */
public class FragmentThirdBinding extends ViewDataBinding {

    public final RecyclerView recyclerview;

    public FragmentThirdBinding(View root) {
        super(root);
        recyclerview = (RecyclerView) root;
    }
}
