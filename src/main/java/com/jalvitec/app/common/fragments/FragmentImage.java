/*
 * Shows one image in a full-height dialog built through newInstance with a local URI and a remote
 * URL. onCreateView picks the source: a usable local URI is shown directly and the download button
 * is hidden. Otherwise the URL is loaded with Glide, and the button calls download, which queues
 * the file with the system DownloadManager and records the download id in TinyDB.
 */
package com.jalvitec.app.common.fragments;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalvitec.app.R;
import com.jalvitec.app.common.utils.FileUtils;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.utils.TinyDB;

/**
 * Full-screen dialog showing one chat image: the local copy when the sender still has it,
 * otherwise the file on the server, which can be downloaded.
 */
public class FragmentImage extends BaseDialogFragment {

    /**
     * Argument keys for the two image sources, written in newInstance and read in onCreate.
     */
    private static final String IMAGE_URI = "IMAGE_URI";
    private static final String IMAGE_URL = "IMAGE_URL";

    private String imageUri;
    private String imageUrl;

    public static FragmentImage newInstance(String imageUri, String imageUrl) {
        FragmentImage fragment = new FragmentImage();
        Bundle args = new Bundle();
        args.putString(IMAGE_URI, imageUri);
        args.putString(IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageUri = getArguments().getString(IMAGE_URI);
            imageUrl = getArguments().getString(IMAGE_URL);
        }
    }

    @Override
    public int getDialogHeight() {
        // MATCH_PARENT makes the dialog take the full screen height.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        Button btnDownload = view.findViewById(R.id.btn_download);
        ImageView imageView = view.findViewById(R.id.image_view);

        ivBack.setOnClickListener(v -> dismiss());
        // A URI equal to the text "null" counts as absent, just like a real null, and falls
        // through to the remote URL.
        if (imageUri != null && !imageUri.equals("null")) {
            imageView.setImageURI(Uri.parse(imageUri));
            btnDownload.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(imageUrl).apply(GenericUtils.getRequestOptions()).into(imageView);
            // The download button is only wired when the image comes from the URL, since there is
            // then something to fetch.
            btnDownload.setOnClickListener(v -> download());
        }
        return view;
    }

    /**
     * Saves the image under Pictures/MHI/images; DownloadCompleteReceiver reports the end of the
     * download it finds flagged under "isDownload <id>".
     */
    private void download() {
        DownloadManager downloadManager = (DownloadManager) requireContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Nothing is queued when the service or the URL is missing.
        if (downloadManager == null || imageUrl == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(imageUrl));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name under that folder is derived from the URL by FileUtils.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                "MHI/images/" + FileUtils.getFileNameFromURL(imageUrl));
        long downloadId = downloadManager.enqueue(request);
        // The flag can only be stored after enqueue, because the download id exists only once the
        // request has been queued.
        new TinyDB(requireContext()).putBoolean("isDownload " + downloadId, true);
        Toast.makeText(requireContext(), "Downloading", Toast.LENGTH_SHORT).show();
    }
}
