package com.zalledex.zmjsqmf.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalledex.zmjsqmf.R;
import com.zalledex.zmjsqmf.ui.CalculateViewModel;

/**
 * Written by hand in place of the class the data-binding compiler (not served) makes from
 * layout/activity_calculate.xml.
 */
public class ActivityCalculateBinding extends ViewDataBinding {

    public final TextView tvTitle;
    public final ImageView ivPic;
    public final RecyclerView rvCondition;
    public final TextView tvLabel;
    public final TextView tvResult;
    public final Button btnCalculate;
    public final Button btnClear;

    public ActivityCalculateBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tvTitle);
        ivPic = root.findViewById(R.id.ivPic);
        rvCondition = root.findViewById(R.id.rvCondition);
        tvLabel = root.findViewById(R.id.tvLabel);
        tvResult = root.findViewById(R.id.tvResult);
        btnCalculate = root.findViewById(R.id.btnCalculate);
        btnClear = root.findViewById(R.id.btnClear);
    }

    /**
     * Variable 1 is the CalculateViewModel: 计算 runs firstLoader, 清空 runs secondLoader.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 1) {
            return false;
        }
        CalculateViewModel viewModel = (CalculateViewModel) value;
        // This stub attaches the listeners inside setVariable. A generated binding's setVariable
        // only stores the value and requests a rebind, and it changes views when pending bindings
        // execute.
        btnCalculate.setOnClickListener(v -> viewModel.getFirstLoader().execute());
        btnClear.setOnClickListener(v -> viewModel.getSecondLoader().execute());
        return true;
    }
}
