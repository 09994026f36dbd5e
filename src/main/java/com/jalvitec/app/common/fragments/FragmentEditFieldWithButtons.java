/*
 * A message entry bar with a send button and an optional plus menu for attaching either images or
 * documents. Choosing an attachment type loads a child fragment into a container under the text
 * field. On send, the text and the child's paths go to a FragmentEditFieldWithButtonsListener,
 * found from the host context, then the activity, then the parent fragment. Activity and
 * permission results are passed to whichever attachment child is held and to an ImageSelector. A
 * cropped image is recorded and reported on the next onResume, and a ChatFragment parent is told
 * each time the container is shown or hidden.
 */
package com.jalvitec.app.common.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.ImageSelector;
import com.jalvitec.app.common.models.ListItemImage;
import com.theartofdev.edmodo.cropper.CropImage;

import droidninja.filepicker.FilePickerBuilder;

import java.util.ArrayList;

public class FragmentEditFieldWithButtons extends Fragment implements PopupMenu.OnMenuItemClickListener, ImageSelector.OnImageSelectionListener
{
    // the fragment initialization parameters
    private static final String EDIT_TEXT_VALIDATION = "param1";
    private static final String SHOW_PLUS_BUTTON = "param2";

    @BindView(R.id.btn_send)
    Button bSend;
    @BindView(R.id.et_new_message)
    EditText etMessage;
    @BindView(R.id.ll_multiple_files_continer)
    LinearLayout llMultipleFilesContainer;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;
    @BindView(R.id.fl_plus)
    FrameLayout flPlus;

    /**
     * With editTextValidation true, a send with empty text and no attached paths is refused;
     * showPlusButton false hides the attachment menu button.
     */
    private boolean editTextValidation;
    private boolean showPlusButton;
    private ImageSelector imageSelector;

    /**
     * After a menu choice at most one of these two is non-null, since picking one type drops the
     * other; both are cleared after a successful send.
     */
    FragmentAttachMultipleImages fragmentAttachMultipleImages;
    FragmentAttachMultipleDocuments fragmentAttachMultipleDocuments;
    FragmentEditFieldWithButtonsListener fragmentEditFieldWithButtonsListener;

    /**
     * A successful crop stores its Uri here and sets imageSelected, and onResume delivers and
     * clears it, so each selection is reported once when the fragment resumes.
     */
    Uri selectedImageUri;
    Uri selectedFileUri;
    boolean imageSelected = false;
    boolean fileSelected = false;
    /**
     * The file picker gets these paths as its preselection; each picker result replaces the whole
     * list.
     */
    private ArrayList<String> filePaths;

    @Override
    public void onResume() {
        super.onResume();
        // The flags are reset after both checks even when no listener exists, so a pending
        // selection is dropped rather than kept for later.
        if (imageSelected) {
            if (fragmentEditFieldWithButtonsListener != null) {
                fragmentEditFieldWithButtonsListener.onImageSelected(selectedImageUri);
            }
        }
        if (fileSelected) {
            if (fragmentEditFieldWithButtonsListener != null) {
                fragmentEditFieldWithButtonsListener.onFileSelected(selectedFileUri);
            }
        }
        imageSelected = false;
        fileSelected = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof FragmentEditFieldWithButtonsListener) {
            fragmentEditFieldWithButtonsListener = (FragmentEditFieldWithButtonsListener) context;
        }
    }

    public FragmentEditFieldWithButtons() {
        // Required empty public constructor
    }

    /**
     * Both flags go into the arguments so they survive recreation; onCreate reads them back, and
     * missing arguments leave both false.
     */
    public static FragmentEditFieldWithButtons newInstance(boolean editTextValidation, boolean showPlusButton) {
        FragmentEditFieldWithButtons fragment = new FragmentEditFieldWithButtons();
        Bundle args = new Bundle();
        args.putBoolean(EDIT_TEXT_VALIDATION, editTextValidation);
        args.putBoolean(SHOW_PLUS_BUTTON, showPlusButton);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            editTextValidation = getArguments().getBoolean(EDIT_TEXT_VALIDATION);
            showPlusButton = getArguments().getBoolean(SHOW_PLUS_BUTTON);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_edit_field_with_buttons, container, false);
        ButterKnife.bind(this, view);
        // Lookup order is host context (from onAttach), then activity, then parent fragment; the
        // first that implements the interface wins, and with none a send still clears the field
        // without telling anyone.
        if (fragmentEditFieldWithButtonsListener == null && getActivity() instanceof FragmentEditFieldWithButtonsListener) {
            fragmentEditFieldWithButtonsListener = (FragmentEditFieldWithButtonsListener) getActivity();
        }
        if (fragmentEditFieldWithButtonsListener == null && getParentFragment() instanceof FragmentEditFieldWithButtonsListener) {
            fragmentEditFieldWithButtonsListener = (FragmentEditFieldWithButtonsListener) getParentFragment();
        }
        if (!showPlusButton) {
            flPlus.setVisibility(View.GONE);
        }
        bSend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The container is hidden on every tap, before validation, so attachments collapse
                // even when the send is refused.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    TransitionManager.beginDelayedTransition(mainLayout);
                }
                llMultipleFilesContainer.setVisibility(View.GONE);
                setBackPressedHandled(true);
                // Example: with validation on, empty text, an image child holding 0 paths and no
                // document child, the toast is shown; the same case with one image path goes
                // through.
                if (editTextValidation && etMessage.getText().toString().isEmpty() && (fragmentAttachMultipleImages == null || fragmentAttachMultipleImages.getImagePaths().size() == 0) &&
                        (fragmentAttachMultipleDocuments == null || fragmentAttachMultipleDocuments.getFilePaths().size() == 0)) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.fill_out_field_error), Toast.LENGTH_SHORT).show();
                } else {
                    if (fragmentEditFieldWithButtonsListener != null) {
                        // A missing child is sent as an empty list, so the listener never gets
                        // null path lists.
                        fragmentEditFieldWithButtonsListener.onSendTapped(etMessage.getText().toString(),
                                fragmentAttachMultipleImages != null ? fragmentAttachMultipleImages.getImagePaths() : new ArrayList<>(),
                                fragmentAttachMultipleDocuments != null ? fragmentAttachMultipleDocuments.getFilePaths() : new ArrayList<>());
                    }
                    etMessage.setText("");
                    // After the references are dropped, later sends carry no attachments until the
                    // menu or a displaySelected method loads a new child.
                    fragmentAttachMultipleImages = null;
                    fragmentAttachMultipleDocuments = null;
                }
            }
        });
        flPlus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showPopup(flPlus);
            }
        });
        return view;
    }

    /**
     * Item clicks on this menu come back to onMenuItemClick on this fragment.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.pick_up_file_menu, popup.getMenu());
        popup.show();
    }

    /**
     * Loads an image child built with false and the given list, where the menu path uses true and
     * an empty list; the document reference is left as it is.
     */
    public void displaySelectedImages(ArrayList<? extends ListItemImage> imagePaths) {
        fragmentAttachMultipleImages = FragmentAttachMultipleImages.newInstance(false, imagePaths);
        loadFragmentAttachMultipleImages(fragmentAttachMultipleImages);
    }
    public void displaySelectedDocuments(ArrayList<? extends ListItemImage> documentPaths) {
        fragmentAttachMultipleDocuments = FragmentAttachMultipleDocuments.newInstance(false, documentPaths);
        loadFragmentAttachMultipleDocuments(fragmentAttachMultipleDocuments);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()){
            case R.id.attach_image:
                // Each menu choice creates a fresh child with an empty list and replaces any
                // earlier child in the container. It clears the other type's reference, so results
                // and sends reach only the new child.
                fragmentAttachMultipleImages = FragmentAttachMultipleImages.newInstance(true, new ArrayList<>());
                loadFragmentAttachMultipleImages(fragmentAttachMultipleImages);
                fragmentAttachMultipleDocuments = null;
                return true;
            case R.id.attach_document:
                fragmentAttachMultipleDocuments = FragmentAttachMultipleDocuments.newInstance(true, new ArrayList<>());
                loadFragmentAttachMultipleDocuments(fragmentAttachMultipleDocuments);
                fragmentAttachMultipleImages = null;
                return true;
            default:
                return false;
        }
    }

    private void loadFragmentAttachMultipleDocuments(FragmentAttachMultipleDocuments fragmentAttachMultipleDocuments) {
        // The replace is committed asynchronously, while the container becomes visible at once
        // below.
        getChildFragmentManager().beginTransaction().replace(R.id.ll_multiple_files_continer, fragmentAttachMultipleDocuments).commit();
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(mainLayout);
        }
        llMultipleFilesContainer.setVisibility(View.VISIBLE);
        setBackPressedHandled(false);
    }

    private void loadFragmentAttachMultipleImages(FragmentAttachMultipleImages fragmentAttachMultipleImages) {
        getChildFragmentManager().beginTransaction().replace(R.id.ll_multiple_files_continer, fragmentAttachMultipleImages).commit();
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(mainLayout);
        }
        llMultipleFilesContainer.setVisibility(View.VISIBLE);
        setBackPressedHandled(false);
    }

    /**
     * Only a ChatFragment parent is told; it gets false while the container is shown and true
     * after send hides it, and any other parent is left alone.
     */
    private void setBackPressedHandled(boolean handled) {
        if (getParentFragment() instanceof ChatFragment) {
            ((ChatFragment) getParentFragment()).setOnBackPressedHandled(handled);
        }
    }

    private void openDocumentSelector() {
        // The picker is limited to one file, with the paths in filePaths preselected.
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setSelectedFiles(filePaths)
                .setActivityTheme(R.style.LibAppTheme)
                .pickFile(getActivity());
    }

    private void openFileSelector() {
        // The selector is created once and reused, so later activity and permission results reach
        // the same ImageSelector that started the request.
        if (imageSelector == null) {
            imageSelector = new ImageSelector(this, getActivity(), this);
        }
        imageSelector.showSourceAlert();
    }

    /*
        Method from ImageSelector.OnImageSelectionListener
        The camera and file manager give us a picked file. So we need to crop it manually
     */
    @Override
    public void onImageSelected(Bitmap thumbBitmap, Uri thumbUri, Uri imageUri)
    {
        // The crop screen is started from the host activity, so its result reaches
        // onActivityResult here only if the host passes it on; a successful crop is stored below.
        CropImage.activity(imageUri)
                .start(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both held children first, whatever the request code, so each can
        // pick out its own codes.
        if (fragmentAttachMultipleDocuments != null) {
            fragmentAttachMultipleDocuments.onActivityResult(requestCode, resultCode, data);
        }
        if (fragmentAttachMultipleImages != null) {
            fragmentAttachMultipleImages.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            // documents picked with the file picker
            case 234:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A fresh list is built on each successful pick, so earlier paths are replaced
                    // rather than added to.
                    filePaths = new ArrayList<>();
                    filePaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                }
                break;
            // photos picked with the file picker
            case 233:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    filePaths = new ArrayList<>();
                    filePaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                }
                break;
        }
        // if its a cropped image
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == Activity.RESULT_OK)
            {
                // Only the Uri and the flag are kept here; onResume reports them to the listener.
                selectedImageUri = result.getUri();
                imageSelected = true;
            }
            else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
            {
                result.getError();
            }
        }
        // reopen the file picker
        else if(requestCode == 99)
        {
            // Uses the same picker settings as openDocumentSelector: one file, with filePaths
            // preselected.
            FilePickerBuilder.getInstance()
                    .setMaxCount(1)
                    .setSelectedFiles(filePaths)
                    .setActivityTheme(R.style.LibAppTheme)
                    .pickFile(getActivity());
        }
        // results meant for the image selector
        else if(requestCode == 6709 || requestCode == 123 || requestCode == 124)
        {
            // Results are dropped if no ImageSelector has been created yet.
            if (imageSelector != null) {
                imageSelector.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void getFocusOnEditText() {
        etMessage.requestFocus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // As with activity results, both held children see every permission result.
        if (fragmentAttachMultipleImages != null) {
            fragmentAttachMultipleImages.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (fragmentAttachMultipleDocuments != null) {
            fragmentAttachMultipleDocuments.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // permission for the document picker
        if (requestCode == 1003 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openDocumentSelector();
            return;
        }
        if (imageSelector != null) {
            imageSelector.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public EditText getEtMessage() {
        return etMessage;
    }

    /**
     * Implemented by the host or parent fragment that receives send and selection events.
     */
    public interface FragmentEditFieldWithButtonsListener {
        /**
         * The path lists passed here are never null; they are empty when no attachment child was
         * held.
         */
        void onSendTapped(String message, ArrayList<String> imagePaths, ArrayList<String> filePaths);

        void onImageSelected(Uri selectedImageUri);

        void onFileSelected(Uri selectedFileUri);
    }
}
