package com.svkj.basemvvm.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for the MVVM base library (com.svkj.basemvvm, not served): inflates getLayoutId() into
 * the binding V, makes the view model through createViewModel(), hands it to the binding as
 * variable getLoadType(), then calls initView, initListener and initData.
 */
public abstract class MvvmActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends FragmentActivity {

    protected V mBinding;
    public V binding;
    protected VM mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useDefaultSetting()) {
            // The default window setting: a white status bar with dark icons.
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(getLayoutId());
        ViewGroup content = findViewById(android.R.id.content);
        mBinding = binding = createBinding(getClass(), MvvmActivity.class, content.getChildAt(0));
        mViewModel = createViewModel();
        mBinding.setVariable(getLoadType(), mViewModel);
        initView();
        initListener();
        initData();
    }

    /**
     * Builds the binding named by the first type argument that owner gives base.
     */
    @SuppressWarnings("unchecked")
    static <B extends ViewDataBinding> B createBinding(Class<?> owner, Class<?> base, View root) {
        Type type = owner.getGenericSuperclass();
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != base) {
            owner = owner.getSuperclass();
            type = owner.getGenericSuperclass();
        }
        try {
            Class<B> bindingClass = (Class<B>) ((ParameterizedType) type).getActualTypeArguments()[0];
            return bindingClass.getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected <T extends ViewModel> T provideViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(modelClass);
    }

    public boolean useDefaultSetting() {
        return true;
    }

    public abstract int getLayoutId();

    public abstract VM createViewModel();

    public abstract int getLoadType();

    public abstract void initView();

    public void initListener() {
    }

    public abstract void initData();
}
