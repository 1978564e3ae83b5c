package com.seldania.cloudplatform.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Inflates setLayoutViewId(), binds it and hands the root to onInitView. The fragment may be
 * detached and attached again, which builds a new view each time, so the requests are cleared and
 * the binding dropped with every view.
 */
public abstract class BaseFragment extends Fragment {

    //声明一个监听集合
    protected CompositeDisposable disposables = new CompositeDisposable();

    private Unbinder unbinder;

    public abstract int setLayoutViewId();

    /**
     * @param view the layout root, already added to its container
     */
    public abstract void onInitView(@NonNull View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(setLayoutViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        onInitView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() keeps the composite usable for the next view; dispose() would not.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
