/*
 * Shows the image whose URL is held in SharedData in a zoomable view, loading it in two passes. A
 * first Glide request paints a heavily blurred preview built from a 2% thumbnail. When that
 * preview is ready, its listener posts a second, unblurred request for the same URL into the same
 * ZoomageView. An indeterminate progress dialog appears before loading starts, and only the second
 * request's listener dismisses it, on success or on failure. The back arrow and download button
 * from the layout are hidden.
 */
package com.jalvitec.app.common.fragments;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jsibbold.zoomage.ZoomageView;
import com.jalvitec.app.R;
import com.jalvitec.app.common.models.SharedData;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class FragmentImageFull extends BaseFragment{
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.btn_download) Button btnDownload;
    @BindView(R.id.image_view) ZoomageView imageView;
    /**
     * Shown in onCreateView and dismissed from the second image request's callbacks, so it stays
     * up until that request ends.
     */
    ProgressDialog progressDialog;
    /**
     * Created on the main thread in onCreateView and used to schedule the second request once the
     * blurred preview is ready.
     */
    private Handler handler;

    @Override
    public String getName() {
        // Returns Class.toString(), that is "class " followed by the fully qualified class name.
        return FragmentImageFull.class.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        ButterKnife.bind(this, view);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Loading");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        handler = new Handler();
        // These placeholder and error drawables are applied to the blurred preview request, after
        // its transformation and listener are set.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options = options.placeholder(R.drawable.ic_profile_placeholder);
        options = options.error(R.drawable.ic_profile_placeholder);
        // Show a blurred low-resolution preview first, then load the full image over it
        Glide.with(context).load(SharedData.getInstance().getSelectedImageURL())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).thumbnail(0.02f)
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide handle the failure itself by showing the error
                    // drawable; no second request is started in this case.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Full-quality load of the same URL; its 0.2 thumbnail shows a fifth-size
                        // version while the full image arrives, replacing the blurred preview in
                        // the view.
                        Runnable r=new Runnable() {
                            public void run() {

                                Glide.with(context).load(SharedData.getInstance().getSelectedImageURL())
                                        .apply(((new RequestOptions()).placeholder(R.drawable.ic_profile_placeholder)).error(R.drawable.ic_profile_placeholder))
                                        .thumbnail(0.2f)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                progressDialog.dismiss();
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                progressDialog.dismiss();
                                                return false;
                                            }
                                        })
                                        .into(imageView);
                            }
                        };

                        // A preview fetched over the network delays the full load by 1000 ms, so
                        // the blurred image stays visible for a second; a preview from a cache
                        // starts it at once.
                        if (dataSource.equals(DataSource.REMOTE)) {
                            handler.postDelayed(r, 1000);
                        } else {
                            handler.post(r);
                        }
                        // False lets Glide put the blurred preview into the view as usual.
                        return false;
                    }
                })
                .apply(options)
                .into(imageView);

        ivBack.setVisibility(View.GONE);
        btnDownload.setVisibility(View.GONE);

        return view;
    }

    @Override
    public String getTitle() {
        return "Image";
    }
}
