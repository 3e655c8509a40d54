package com.zalledex.zmjsqmf.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Written by hand in place of the class the data-binding compiler (not served) makes from
 * layout/fragment_second.xml.
 */
public class FragmentSecondBinding extends ViewDataBinding {

    public final RecyclerView recyclerview;

    public FragmentSecondBinding(View root) {
        super(root);
        recyclerview = (RecyclerView) root;
    }
}
