package com.zalledex.zmjsqmf.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalledex.zmjsqmf.R;

/**
 * Written by hand in place of the class the data-binding compiler (not served) makes from
 * layout/fragment_mine.xml.
 */
public class FragmentMineBinding extends ViewDataBinding {

    public final TextView itemSuggestion;
    public final TextView itemWebFirst;
    public final TextView itemSecretSetting;
    public final TextView itemVersion;
    public final TextView itemWebSecond;

    /**
     * Built straight from the root view, unlike a generated binding, which comes from its static
     * inflate or bind.
     */
    public FragmentMineBinding(View root) {
        super(root);
        itemSuggestion = root.findViewById(R.id.itemSuggestion);
        itemWebFirst = root.findViewById(R.id.itemWebFirst);
        itemSecretSetting = root.findViewById(R.id.itemSecretSetting);
        itemVersion = root.findViewById(R.id.itemVersion);
        itemWebSecond = root.findViewById(R.id.itemWebSecond);
    }
}
