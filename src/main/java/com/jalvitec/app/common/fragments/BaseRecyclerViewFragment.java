package com.jalvitec.app.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;

/**
 * A screen that is one list under a loading bar: the subclass sets up its adapter in initAdapter
 * and fills it in loadData, both called once the view is made.
 */
public abstract class BaseRecyclerViewFragment extends BaseFragment {

    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;

    protected abstract void loadData();

    protected abstract void initAdapter();

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_recycler_view, container, false);
        // Binding comes first, because initAdapter and loadData use the bound list and bar.
        ButterKnife.bind(this, view);
        // The adapter is set up before loadData runs, so the loaded data has somewhere to go.
        initAdapter();
        loadData();
        return view;
    }
}
