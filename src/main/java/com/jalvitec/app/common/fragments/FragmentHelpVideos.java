/*
 * Lists help videos in a recycler view and opens a tapped one as a YouTube watch address.
 * initAdapter sets up an empty adapter and a linear layout manager. loadData shows the progress
 * bar, requests the videos and fills the adapter on success, hiding the bar on either outcome.
 * loadData writes into adapterHelpVideos, so initAdapter must have run first.
 */
package com.jalvitec.app.common.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.adapters.AdapterHelpVideos;
import com.jalvitec.app.common.models.BaseResponse;
import com.jalvitec.app.common.models.HelpVideo;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.GenericUtils;

import java.util.ArrayList;

public class FragmentHelpVideos extends BaseRecyclerViewFragment {
    AdapterHelpVideos adapterHelpVideos;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;

    @Override
    protected void loadData() {
        pbLoading.setVisibility(View.VISIBLE);
        WebServicesHandler.instance.getHelpVideos(new CustomCallback<BaseResponse<ArrayList<HelpVideo>>>() {
            @Override
            public void onSuccess(BaseResponse<ArrayList<HelpVideo>> response) throws Exception {
                pbLoading.setVisibility(View.GONE);
                // A null list leaves the adapter's current items in place.
                if (response.getResponseObject() != null){
                    adapterHelpVideos.setHelpVideos(response.getResponseObject());
                }
            }

            @Override
            public void onFailure(boolean completed, BaseResponse<ArrayList<HelpVideo>> response,
                                  Exception ex) {
                pbLoading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initAdapter() {
        adapterHelpVideos = new AdapterHelpVideos((position) -> {
           // GenericUtils reduces the stored video path to its video id, which is rebuilt into a
           // watch address. ACTION_VIEW then hands that address to whichever app can open it.
           startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v="+
                   GenericUtils.getYoutubeVideoId(adapterHelpVideos.getItem(position).getVideoPath()))));
        }, new ArrayList<>());
        rvVideos.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvVideos.setAdapter(adapterHelpVideos);
    }

    @Override
    public String getName() {
        return "Help";
    }

    @Override
    public String getTitle() {
        return "Help";
    }
}
