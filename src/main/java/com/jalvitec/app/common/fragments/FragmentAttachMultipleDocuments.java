package com.jalvitec.app.common.fragments;

import android.app.Activity;
import android.content.Intent;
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

import com.jalvitec.app.R;
import com.jalvitec.app.common.adapters.AttachedFilesAdapter;
import com.jalvitec.app.common.models.ListItemImage;

import droidninja.filepicker.FilePickerBuilder;

import java.util.ArrayList;

/**
 * The documents attached to a message or post, listed by name under it. Documents are picked with
 * the file picker; the add button picks more, the cross on a document takes it off. The holder
 * must pass its activity results on to this fragment.
 */
public class FragmentAttachMultipleDocuments extends Fragment {

    /**
     * These argument keys are also read back in onCreate and onCreateView.
     */
    private static final String OPEN_PICKER = "open_picker";
    private static final String DOCUMENTS = "documents";
    /** Request code of the file picker's result. */
    private static final int REQUEST_PICK_DOCUMENTS = 234;

    @BindView(R.id.iv_add_image)
    ImageView ivAddImage;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_heading)
    TextView tvHeading;
    @BindView(R.id.tv_no_images)
    TextView tvNoDocuments;

    /**
     * The list is filled from the arguments in onCreate. Each accepted picker result replaces it.
     */
    private final ArrayList<ListItemImage> documents = new ArrayList<>();
    private AttachedFilesAdapter adapter;

    /**
     * @param openPicker true to open the file picker as soon as the fragment shows
     * @param documents  documents already attached
     */
    public static FragmentAttachMultipleDocuments newInstance(boolean openPicker, ArrayList<? extends ListItemImage> documents) {
        FragmentAttachMultipleDocuments fragment = new FragmentAttachMultipleDocuments();
        Bundle args = new Bundle();
        args.putBoolean(OPEN_PICKER, openPicker);
        // The list is copied into an ArrayList of the base type so it can be stored as
        // Serializable. The caller's list is not kept.
        args.putSerializable(DOCUMENTS, new ArrayList<ListItemImage>(documents));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable(DOCUMENTS) != null) {
            documents.addAll((ArrayList<ListItemImage>) getArguments().getSerializable(DOCUMENTS));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attach_multiple_files, container, false);
        ButterKnife.bind(this, view);
        tvHeading.setText("Documents");
        tvNoDocuments.setText("No documents attached");
        // showDocuments is passed as the adapter's callback.
        adapter = new AttachedFilesAdapter(documents, false, this::showDocuments);
        rvImages.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvImages.setAdapter(adapter);
        ivAddImage.setOnClickListener(v -> openFilePicker());
        showDocuments();
        // The flag is cleared in the arguments, so the picker opens once and not again when the
        // view is recreated or restored.
        if (savedInstanceState == null && getArguments() != null && getArguments().getBoolean(OPEN_PICKER)) {
            getArguments().putBoolean(OPEN_PICKER, false);
            openFilePicker();
        }
        return view;
    }

    private void openFilePicker() {
        // The attached paths are passed in so those files show as already selected in the picker.
        FilePickerBuilder.getInstance()
                .setSelectedFiles(getFilePaths())
                .setActivityTheme(R.style.LibAppTheme)
                .pickFile(getActivity());
    }

    private void showDocuments() {
        adapter.notifyDataSetChanged();
        tvNoDocuments.setVisibility(documents.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The paths of the attached documents. */
    public ArrayList<String> getFilePaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (ListItemImage document : documents) {
            paths.add(document.getPath());
        }
        return paths;
    }

    /** The picker's result holds every selected file, those attached before included. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, null data, or a missing "SELECTED_DOCS" list leaves the attachments as they
        // were.
        if (requestCode == REQUEST_PICK_DOCUMENTS && resultCode == Activity.RESULT_OK && data != null
                && data.getStringArrayListExtra("SELECTED_DOCS") != null) {
            // The list is cleared first so that files selected before are not listed twice.
            documents.clear();
            for (String path : data.getStringArrayListExtra("SELECTED_DOCS")) {
                documents.add(new ListItemImage(path));
            }
            // adapter is null if a result arrives before the view exists. onCreateView then shows
            // the list.
            if (adapter != null) showDocuments();
        }
    }
}
