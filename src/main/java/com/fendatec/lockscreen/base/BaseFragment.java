/*
 * Base for the app's list fragments. It keeps the host as a BaseActivity, inflates one shared
 * RecyclerView layout for every subclass and calls initView once rootView is set. Subclasses whose
 * usesEventBus returns true stay registered on MainThreadBus from attach until detach. On detach,
 * the support Fragment's private child fragment manager field is cleared by reflection.
 */
package com.fendatec.lockscreen.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendatec.lockscreen.iphone12.R;
import com.fendatec.lockscreen.module.event.MainThreadBus;
import com.lb.library.LogUtil;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseFragment extends Fragment {

    public BaseActivity activity;
    protected View rootView;
    private AtomicBoolean viewDestroyed = new AtomicBoolean(true);

    protected abstract void initView();


    @Override
    public void onAttach(Activity activity) {
        // The host must be a BaseActivity, or this cast throws.
        this.activity = (BaseActivity) activity;
        if (usesEventBus()) {
            MainThreadBus.getInstance().register(this);
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.log(getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        if (activity == null) activity = (BaseActivity) getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log(getClass().getSimpleName(), "onCreateView");
        if (activity == null) activity = (BaseActivity) getActivity();
        // Every subclass gets fragment_recyclerview here, and this method is final, so
        // per-fragment setup belongs in initView. The inflate has no parent, so no container
        // layout params are applied to the root.
        rootView = inflater.inflate(R.layout.fragment_recyclerview, null);
        // Set false before initView and back to true in onDestroyView, tracking whether rootView
        // is live.
        viewDestroyed.set(false);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        viewDestroyed.set(true);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        LogUtil.log(getClass().getSimpleName(), "onDetach");
        if (usesEventBus()) {
            // Mirrors the registration in onAttach. usesEventBus must return the same value at
            // both points for the calls to pair up.
            MainThreadBus.getInstance().unregister(this);
        }
        super.onDetach();
        try {
            // If the field is missing or cannot be set, the detach fails with a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    protected boolean usesEventBus() {
        return false;
    }

}
