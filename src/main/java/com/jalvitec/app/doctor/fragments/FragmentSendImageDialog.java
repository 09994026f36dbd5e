/*
 * Shows a dialog with an image, loaded from a URI string, and a message box. Back and Send both
 * tell a click listener and then dismiss. newInstance stores the URI in the arguments bundle, and
 * onCreate reads it back before the view is built. The listener is chosen in this order: the
 * setter first, then the attaching context in onAttach, then the activity, then the parent
 * fragment in onCreateView. Each later source is used only while the listener is still null.
 */
package com.jalvitec.app.doctor.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.fragments.BaseDialogFragment;

public class FragmentSendImageDialog extends BaseDialogFragment
{
    /**
     * Stays null when no source implements the interface; the buttons then only dismiss the
     * dialog.
     */
    FragmentSendImageDialog.FragmentSendImageClickListener fragmentSendImageClickListener;

    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.iv_image_to_send) ImageView ivImageToSend;
    @BindView(R.id.btn_send) Button bSend;
    @BindView(R.id.et_new_message) EditText etMessage;

    /**
     * Bundle key shared by newInstance, which writes the URI, and onCreate, which reads it.
     */
    private static final String IMAGE_URI = "param1";

    /**
     * Null when there were no arguments; the image view then keeps its layout default and Send
     * passes null.
     */
    private String imageUri;

    public FragmentSendImageDialog() {
        // Required empty public constructor
    }

    /**
     * Passing the URI as fragment arguments, rather than through a constructor, keeps it available
     * if the framework recreates the fragment with the empty constructor.
     */
    public static FragmentSendImageDialog newInstance(String imageURI) {
        FragmentSendImageDialog fragment = new FragmentSendImageDialog();
        Bundle args = new Bundle();
        args.putString(IMAGE_URI, imageURI);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A listener set here wins, because onAttach and onCreateView replace it only when it is
     * still null and the host implements the interface.
     */
    public void setFragmentSendImageClickListener(FragmentSendImageClickListener mListener) {
        this.fragmentSendImageClickListener = mListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (fragmentSendImageClickListener == null && context instanceof FragmentSendImageClickListener) {
            fragmentSendImageClickListener = (FragmentSendImageClickListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against a fragment built with the plain constructor, which has no arguments
        // bundle.
        if (getArguments() != null) {
            imageUri = getArguments().getString(IMAGE_URI);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_send_image_dialog, container, false);
        // Binding must come before any use of the @BindView fields below, or they are still null.
        ButterKnife.bind(this, v);

        // The activity is tried before the parent fragment, so an implementing activity takes
        // priority when both implement the listener.
        if (fragmentSendImageClickListener == null && getActivity() instanceof FragmentSendImageClickListener) {
            fragmentSendImageClickListener = (FragmentSendImageClickListener) getActivity();
        }
        if (fragmentSendImageClickListener == null && getParentFragment() instanceof FragmentSendImageClickListener) {
            fragmentSendImageClickListener = (FragmentSendImageClickListener) getParentFragment();
        }

        // With no URI the parse step is skipped, so Uri.parse is never handed null.
        if(imageUri != null)
            ivImageToSend.setImageURI(Uri.parse(imageUri));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentSendImageClickListener != null) {
                    fragmentSendImageClickListener.onSendImageBackTapped();
                }
                // Dismissal runs whether or not a listener was found.
                dismiss();
            }
        });
        bSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentSendImageClickListener != null) {
                    // The message is read when the button is tapped, so it may be an empty string;
                    // imageUri is the value taken from the arguments.
                    fragmentSendImageClickListener.onSendImageSendTapped(etMessage.getText().toString(), imageUri);
                }
                dismiss();
            }
        });

        return v;
    }

    /**
     * Callbacks a host implements to hear which button closed the dialog and, for Send, the typed
     * text and image URI.
     */
    public interface FragmentSendImageClickListener {
        void onSendImageBackTapped();
        void onSendImageSendTapped(String message, String imageUri);
    }
}
