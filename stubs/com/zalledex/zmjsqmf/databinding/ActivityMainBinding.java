package com.zalledex.zmjsqmf.databinding;

import android.view.View;
import android.widget.TextView;

import com.zalledex.zmjsqmf.R;
import com.zalledex.zmjsqmf.ui.MainViewModel;

import androidx.databinding.ViewDataBinding;

import app.mvvm.core.binding.command.ViewCommand;

/**
 * Written by hand in place of the class the data-binding compiler (not served) makes from
 * layout/activity_main.xml.
 */
public class ActivityMainBinding extends ViewDataBinding {

    public final TextView tabCalculator;
    public final TextView tabArea;
    public final TextView tabVolume;
    public final TextView tabPerimeter;
    public final TextView tabMine;

    public ActivityMainBinding(View root) {
        super(root);
        tabCalculator = root.findViewById(R.id.tabCalculator);
        tabArea = root.findViewById(R.id.tabArea);
        tabVolume = root.findViewById(R.id.tabVolume);
        tabPerimeter = root.findViewById(R.id.tabPerimeter);
        tabMine = root.findViewById(R.id.tabMine);
    }

    /**
     * Variable 5 is the MainViewModel: each tab runs its command.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 5) {
            return false;
        }
        MainViewModel viewModel = (MainViewModel) value;
        // This stub sets the tab listeners at once. A generated binding stores the value, requests
        // a rebind and updates views later, when pending bindings execute.
        bind(tabCalculator, viewModel.getFirstLoader());
        bind(tabArea, viewModel.getSecondLoader());
        bind(tabVolume, viewModel.getThirdLoader());
        bind(tabPerimeter, viewModel.getFourthLoader());
        bind(tabMine, viewModel.getFifthLoader());
        return true;
    }

    private static void bind(View view, ViewCommand<?> command) {
        view.setOnClickListener(v -> command.execute());
    }
}
