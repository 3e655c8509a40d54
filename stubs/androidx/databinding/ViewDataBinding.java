package androidx.databinding;

import android.view.View;

/**
 * Stand-in for the data-binding runtime's base class (not served). The binding classes in
 * com.zalledex.zmjsqmf.databinding are written by hand over it.
 */
public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /**
     * Hands a layout variable to the binding; false when the layout has no such variable.
     */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
