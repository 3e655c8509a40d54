package com.zalledex.zmjsqmf.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalledex.zmjsqmf.R;

/**
 * Written by hand in place of the class the data-binding compiler (not served) makes from
 * layout/fragment_calculator.xml.
 */
public class FragmentCalculatorBinding extends ViewDataBinding {

    public final ScrollView svHistory;
    public final LinearLayout llHistory;
    public final EditText etExpression;
    public final TextView tvResult;
    public final RecyclerView rvKeyboard;

    /**
     * Public and built from the root view alone, unlike a generated binding, whose constructor is
     * protected and which is made through static inflate or bind.
     */
    public FragmentCalculatorBinding(View root) {
        super(root);
        svHistory = root.findViewById(R.id.svHistory);
        llHistory = root.findViewById(R.id.llHistory);
        etExpression = root.findViewById(R.id.etExpression);
        tvResult = root.findViewById(R.id.tvResult);
        rvKeyboard = root.findViewById(R.id.rvKeyboard);
    }
}
