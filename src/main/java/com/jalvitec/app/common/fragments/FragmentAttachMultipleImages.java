/*
 * Keeps one ordered list of image references that the adapter displays, seeded from the arguments
 * in onCreate and read back through getImagePaths. Adding an image takes two activity round trips:
 * the picker returns one image, that image is sent to the cropper, and only the cropped result is
 * appended. Both round trips are started on the host activity, so their results arrive here only
 * when it forwards them. showImages must follow every change to the list so the rows and the empty
 * label agree.
 */
package com.jalvitec.app.common.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.jalvitec.app.R;
import com.jalvitec.app.common.adapters.AttachedFilesAdapter;
import com.jalvitec.app.common.models.ListItemImage;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;

/**
 * The images attached to a message or post, in a row under it. Each image is picked with the image
 * picker and then cropped; the add button picks another, the cross on an image takes it off. The
 * holder must pass its activity results and permission results on to this fragment.
 */
public class FragmentAttachMultipleImages extends Fragment {

    private static final String OPEN_PICKER = "open_picker";
    private static final String IMAGES = "images";

    @BindView(R.id.iv_add_image)
    ImageView ivAddImage;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_no_images)
    TextView tvNoImages;
    @BindView(R.id.tv_heading)
    TextView tvHeading;

    /**
     * Passed to the adapter together with showImages as its callback, so this must remain the same
     * list object.
     */
    private final ArrayList<ListItemImage> images = new ArrayList<>();
    private AttachedFilesAdapter adapter;

    /**
     * @param openPicker true to open the image picker as soon as the fragment shows
     * @param images     images already attached
     */
    public static FragmentAttachMultipleImages newInstance(boolean openPicker, ArrayList<? extends ListItemImage> images) {
        FragmentAttachMultipleImages fragment = new FragmentAttachMultipleImages();
        Bundle args = new Bundle();
        args.putBoolean(OPEN_PICKER, openPicker);
        // The arguments get their own ArrayList, so later changes to the caller's list do not
        // reach them.
        args.putSerializable(IMAGES, new ArrayList<ListItemImage>(images));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable(IMAGES) != null) {
            images.addAll((ArrayList<ListItemImage>) getArguments().getSerializable(IMAGES));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attach_multiple_files, container, false);
        ButterKnife.bind(this, view);
        tvHeading.setText("Images");
        tvNoImages.setText("No images attached");
        adapter = new AttachedFilesAdapter(images, true, this::showImages);
        rvImages.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvImages.setAdapter(adapter);
        ivAddImage.setOnClickListener(v -> openImagePicker());
        showImages();
        // The flag is cleared in the arguments after the first opening, and restored state skips
        // it too, so recreation does not reopen the picker.
        if (savedInstanceState == null && getArguments() != null && getArguments().getBoolean(OPEN_PICKER)) {
            getArguments().putBoolean(OPEN_PICKER, false);
            openImagePicker();
        }
        return view;
    }

    private void openImagePicker() {
        // Single mode yields at most one image per round trip.
        ImagePicker.create(getActivity()).single().start();
    }

    private void showImages() {
        adapter.notifyDataSetChanged();
        tvNoImages.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The paths of the attached images. */
    public ArrayList<String> getImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (ListItemImage image : images) {
            paths.add(image.getPath());
        }
        return paths;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            Image image = ImagePicker.getFirstImageOrNull(data);
            if (image != null && getActivity() != null) {
                // A path with a scheme is used as a URI as it stands; a bare file path is wrapped
                // as a file URI.
                Uri uri = image.getPath().contains("://") ? Uri.parse(image.getPath()) : Uri.fromFile(new File(image.getPath()));
                // The cropper is started on the activity, so its result also comes back through
                // the holder.
                CropImage.activity(uri).start(getActivity());
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (result != null && result.getUri() != null) {
                Uri uri = result.getUri();
                images.add(new ListItemImage("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString()));
                // The result may arrive before the view exists, so the list is always updated but
                // the display only once the adapter is set.
                if (adapter != null) showImages();
            }
        }
    }
}
