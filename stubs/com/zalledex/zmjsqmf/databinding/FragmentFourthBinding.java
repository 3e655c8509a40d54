package com.zalledex.zmjsqmf.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Written by hand in place of the class the data-binding compiler (not served) makes from
 * layout/fragment_fourth.xml.
 */
public class FragmentFourthBinding extends ViewDataBinding {

    public final RecyclerView recyclerview;

    public FragmentFourthBinding(View root) {
        super(root);
        recyclerview = (RecyclerView) root;
    }
}
