package com.svkj.basemvvm.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Stand-in for the MVVM base library (com.svkj.basemvvm, not served): the fragment twin of
 * MvvmActivity.
 */
public abstract class MvvmFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {

    protected V mViewDataBinding;
    public V binding;
    protected VM mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        mViewDataBinding = binding = MvvmActivity.createBinding(getClass(), MvvmFragment.class, root);
        mViewModel = createViewModel();
        binding.setVariable(getLoadType(), mViewModel);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    protected <T extends ViewModel> T provideViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(modelClass);
    }

    public abstract int getLayoutId();

    public abstract VM createViewModel();

    public abstract int getLoadType();

    public abstract void initView(View rootView);

    public void initListener() {
    }

    public abstract void initData();
}
