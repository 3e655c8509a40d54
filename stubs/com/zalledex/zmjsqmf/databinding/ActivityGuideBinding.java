package com.zalledex.zmjsqmf.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zalledex.zmjsqmf.R;

/**
 * Written by hand in place of the class the data-binding compiler (not served) makes from
 * layout/activity_guide.xml.
 */
public class ActivityGuideBinding extends ViewDataBinding {

    public final ViewPager2 viewPager;

    public ActivityGuideBinding(View root) {
        super(root);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
