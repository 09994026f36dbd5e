/*
 * Opens the chat picked in SharedData for the cached current user and works out the other member.
 * It fills the header, lists the server history in a bottom-anchored list and hosts the message
 * bar as a child fragment. Text goes straight to the server, while images and files are uploaded
 * first and then sent as messages carrying the uploaded path. Each message the server stores is
 * added to the list and then signalled over OpenTok. The call icons ask the server for call data
 * and open CallActivity only when the other user is live.
 */
package com.jalvitec.app.common.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.CallActivity;
import com.jalvitec.app.common.adapters.ChatMessagesListAdapter;
import com.jalvitec.app.common.handlers.OpenTokHandler;
import com.jalvitec.app.common.listeners.OnListItemClickListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.CallData;
import com.jalvitec.app.common.models.ChatItem;
import com.jalvitec.app.common.models.ChatMessage;
import com.jalvitec.app.common.models.ChatUserModel;
import com.jalvitec.app.common.models.ChatWrapper;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.models.User;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.FileUtils;
import com.jalvitec.app.common.utils.GenericUtils;
import com.jalvitec.app.common.utils.IntentUtils;
import com.jalvitec.app.common.utils.TinyDB;
import com.jalvitec.app.common.utils.UploadImage;
import com.jalvitec.app.doctor.fragments.FragmentSendImageDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One-to-one chat with the other user of SharedData's selected chat: the history from the server,
 * new messages live over the OpenTok chat session, text, images and documents, and audio or video
 * calls to that user.
 */
public class ChatFragment extends BaseFragment implements FragmentEditFieldWithButtons.FragmentEditFieldWithButtonsListener,
        FragmentSendImageDialog.FragmentSendImageClickListener, OnListItemClickListener, View.OnClickListener {

    @BindView(R.id.iv_profile)
    ImageView ivProfile;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mr_number)
    TextView tvMrNumber;
    @BindView(R.id.rv_messages)
    RecyclerView rvMessages;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_selected_image)
    ImageView ivSelectedImage;
    @BindView(R.id.iv_cross)
    ImageView ivCross;
    @BindView(R.id.fl_image)
    FrameLayout flImageLayout;

    /**
     * Both are null when SharedData holds no chat, and the send and call paths then return early.
     */
    private ChatItem chatItem;
    private ChatUserModel partner;
    private ChatMessagesListAdapter adapter;
    /**
     * This single list is handed to the adapter at creation, and loadMessages clears it before the
     * history goes in.
     */
    private final ArrayList<ChatMessage> messages = new ArrayList<>();
    /** False while the input bar's attachment panel is open. */
    private boolean onBackPressedHandled = true;

    public ChatFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);

        // A cached current user is required; its login id decides which member of the chat counts
        // as the partner.
        User me = CacheManager.getInstance().getCurrentUser();
        chatItem = SharedData.getInstance().getSelectedChatItem();
        partner = chatItem == null ? null : chatItem.getPartner(me.getLoginId());
        setHeader(me);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Anchors the rows to the bottom, so a short history sits next to the input bar.
        layoutManager.setStackFromEnd(true);
        rvMessages.setLayoutManager(layoutManager);
        adapter = new ChatMessagesListAdapter(getActivity(), tvNoRecords, messages, this);
        rvMessages.setAdapter(adapter);

        // The bar is created with both flags true; this fragment implements its listener interface
        // for send taps and picked images or files.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.cont_edit_field, FragmentEditFieldWithButtons.newInstance(true, true))
                .commit();

        ivAudio.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivCross.setOnClickListener(this);
        // The image preview starts hidden and shows only from picking an image until the send
        // dialog is left.
        flImageLayout.setVisibility(View.GONE);

        if (chatItem != null) {
            // The chat is being read now, so it no longer shows as unread in the inbox.
            new TinyDB(getActivity()).putBoolean(chatItem.getChatId() + " hasUnReadMessages", false);
            loadMessages();
        }
        return view;
    }

    /** The message bar's pickers were started by the activity: their results go on to the bar. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        androidx.fragment.app.Fragment editField = getChildFragmentManager().findFragmentById(R.id.cont_edit_field);
        if (editField != null) {
            // The same request code, result and data are passed on unchanged; if no bar is
            // attached, the result is dropped.
            editField.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setHeader(User me) {
        if (partner == null) {
            tvName.setText("");
            tvMrNumber.setVisibility(View.GONE);
            return;
        }
        // A patient sees the partner's name prefixed with "Dr. "; every other user type sees the
        // name bare.
        tvName.setText(me.getUserType() == Constants.UserType.Patient ? "Dr. " + partner.getName() : partner.getName());
        Glide.with(this).load(partner.getImgURL()).apply(GenericUtils.getRequestOptions()).into(ivProfile);
        // A null or empty MR number hides the line; otherwise the line reads "MR No: " followed by
        // the number.
        if (partner.getMrNumber() == null || partner.getMrNumber().isEmpty()) {
            tvMrNumber.setVisibility(View.GONE);
        } else {
            tvMrNumber.setText("MR No: " + partner.getMrNumber());
        }
    }

    /** The chat's history; reading it marks the messages sent to this user as read. */
    private void loadMessages() {
        AlertUtils.showProgress(getActivity());
        WebServicesHandler.instance.getChatMessages(chatItem.getChatId(), CacheManager.getInstance().getCurrentUser().getLoginId(),
                new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse response) throws Exception {
                        // The progress dialog is dismissed first in both callbacks, before any
                        // alert shows.
                        AlertUtils.dismissProgress();
                        // A reply with status false shows the server's own message and leaves the
                        // current list as it was.
                        if (!response.status()) {
                            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                            return;
                        }
                        ArrayList<ChatMessage> history = new ArrayList<>();
                        JSONArray array = response.optJSONArray("Messages");
                        // A missing "Messages" array is treated as an empty history, not as an
                        // error.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            history.add(new Gson().fromJson(array.getJSONObject(i).toString(), ChatMessage.class));
                        }
                        // Clearing the list given to the adapter first stops a reload from adding
                        // the history after an earlier copy.
                        messages.clear();
                        adapter.addMessages(history);
                        scrollToBottom();
                    }

                    @Override
                    public void onFailure(boolean isFailure, RetrofitJSONResponse errorResponse, Exception exception) {
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    }
                });
    }

    private void scrollToBottom() {
        // This check avoids scrolling to position -1 when there are no messages.
        if (adapter.getItemCount() > 0) {
            rvMessages.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** A message to the other user of this chat, with the current time. */
    private ChatMessage newMessage(String text) {
        // The sender is the current user's login id and the receiver is the partner's. Both
        // chatItem and partner must be non-null, which every caller checks first.
        return new ChatMessage(chatItem.getChatId(), CacheManager.getInstance().getCurrentUser().getLoginId(),
                partner.getLoginId(), text);
    }

    /** Stores the message on the server, shows it, and signals it to the other user. */
    private void sendMessage(final ChatMessage message) {
        WebServicesHandler.instance.sendChatMessage(message, new CustomCallback<RetrofitJSONResponse>() {
            @Override
            public void onSuccess(RetrofitJSONResponse response) throws Exception {
                if (!response.status()) {
                    AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                    return;
                }
                // Built from the server's stored copy under "ChatMessage", with the outgoing
                // message's local image URI carried over onto it.
                ChatMessage stored = new Gson().fromJson(response.getJSONObject("ChatMessage").toString(), ChatMessage.class);
                stored.setImageURI(message.getImageURI());
                // With no adapter the message is not shown, but the OpenTok signal below is still
                // sent.
                if (adapter != null) {
                    adapter.addMessage(stored);
                    scrollToBottom();
                }
                User me = CacheManager.getInstance().getCurrentUser();
                // The signal wraps the stored message with the sender's full name and image URL.
                OpenTokHandler.getInstance().sendChatMessage(new ChatWrapper(stored, me.getFullName(), me.getImageUrl()));
            }

            @Override
            public void onFailure(boolean isFailure, RetrofitJSONResponse errorResponse, Exception exception) {
                AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
            }
        });
    }

    /** Uploads a local file, then sends it as a message of the given file type. */
    private void uploadAndSend(final String localPath, final String localUri, final String fileType, final String text) {
        // A null path means the picked item could not be turned into a file path, so the user is
        // told and nothing uploads.
        if (localPath == null) {
            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, "The file can't be read");
            return;
        }
        String name = new File(localPath).getName();
        int dot = name.lastIndexOf('.');
        // Keeps the file's own extension and falls back to ".jpg" for images, or to no extension
        // otherwise. For example, "scan.png" gives ".png", an image named "scan" gives ".jpg", and
        // a file named "notes" gives "".
        String extension = dot >= 0 ? name.substring(dot) : ("image".equals(fileType) ? ".jpg" : "");
        AlertUtils.showProgress(getActivity());
        // The upload name is the current time in milliseconds plus that extension; a clock reading
        // of 1234 ms gives "1234.png".
        UploadImage upload = new UploadImage(System.currentTimeMillis() + extension, localPath,
                new UploadImage.OnImageUploadCompletionListener() {
                    @Override
                    public void onImageUploadComplete(boolean success, int status, String path) {
                        AlertUtils.dismissProgress();
                        // A failed upload ends here, with no alert and no message sent.
                        if (!success) {
                            return;
                        }
                        // The message is built only after the upload, so its image URL is the path
                        // the upload returned; text is the caption, empty for bar attachments.
                        ChatMessage message = newMessage(text);
                        message.setImageUrl(path);
                        message.setFileType(fileType);
                        message.setImageURI(localUri);
                        sendMessage(message);
                    }
                });
        upload.setContext(getActivity());
        upload.execute();
    }

    private static String fileTypeOf(String path) {
        // Returns the text after the last dot in lower case, so "/docs/Report.PDF" gives "pdf"; a
        // path with no dot gives "file".
        int dot = path.lastIndexOf('.');
        return dot >= 0 ? path.substring(dot + 1).toLowerCase() : "file";
    }

    /** Places an audio or video call to the other user when that user is online. */
    private void startCall(final boolean isVideo) {
        if (partner == null) {
            return;
        }
        final User me = CacheManager.getInstance().getCurrentUser();
        AlertUtils.showProgress(getActivity());
        // Asks the server for call data without sending a notification, and the reply decides
        // whether the call can start.
        WebServicesHandler.instance.getDataForCallWithoutNotification(me.getLoginId(), partner.getLoginId(), me.getFullName(), 0,
                new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse response) throws Exception {
                        AlertUtils.dismissProgress();
                        if (!response.status()) {
                            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                            return;
                        }
                        // A reply without IsUserLive counts as offline.
                        if (!response.optBoolean("IsUserLive", false)) {
                            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, partner.getName()
                                    + " is not online right now. Kindly try again in a few minutes.");
                            return;
                        }
                        String sessionId = response.optString("SessionId", "");
                        String tokenId = response.optString("TokenId", "");
                        // The partner id comes from "PatientId", then "DoctorId", and is empty
                        // when neither is present.
                        String partnerId = response.optString("PatientId", response.optString("DoctorId", ""));
                        // Session, token and receiver details go into SharedData before the call
                        // screen opens, because the intent below carries only the fragment id.
                        SharedData.getInstance().setOpenTokCallSessionId(sessionId);
                        SharedData.getInstance().setOpenTokCallToken(tokenId);
                        SharedData.getInstance().setReceiverId(partnerId);
                        SharedData.getInstance().setReceiverName(partner.getName());
                        SharedData.getInstance().setReceiverImageUrl(partner.getImgURL());
                        CallData callData = new CallData(partner.getLoginId(), me.getFullName(), sessionId, tokenId, partnerId);
                        // Audio calls are tagged "audio" and video calls "video".
                        callData.setCallType(isVideo ? "video" : "audio");
                        SharedData.getInstance().setCallData(callData);

                        Intent intent = new Intent(context, CallActivity.class);
                        // The FragmentId extra holds the int ordinal of
                        // Constants.Fragment.CallFragment.
                        intent.putExtra("FragmentId", Constants.Fragment.CallFragment.ordinal());
                        ((BaseActivity) context).startActivity(intent, true);
                    }

                    @Override
                    public void onFailure(boolean isFailure, RetrofitJSONResponse errorResponse, Exception exception) {
                        AlertUtils.dismissProgress();
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    }
                });
    }

    private void hideSelectedImage() {
        // Clearing the drawable releases the preview image as well as hiding its frame.
        ivSelectedImage.setImageDrawable(null);
        flImageLayout.setVisibility(View.GONE);
    }

    /** Told by the input bar whether Back is free to leave (false while its attachments show). */
    public void setOnBackPressedHandled(boolean onBackPressedHandled) {
        this.onBackPressedHandled = onBackPressedHandled;
    }

    public boolean isOnBackPressedHandled() {
        return onBackPressedHandled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_audio:
                startCall(false);
                break;
            case R.id.iv_video:
                startCall(true);
                break;
            case R.id.iv_cross:
                hideSelectedImage();
                break;
        }
    }

    // region input bar and send-image dialog

    @Override
    public void onSendTapped(String message, ArrayList<String> imagePaths, ArrayList<String> filePaths) {
        // Nothing is sent unless a chat and a partner are open.
        if (chatItem == null || partner == null) {
            return;
        }
        // Text that is only whitespace is not sent, but the attachments below still are.
        if (!message.trim().isEmpty()) {
            sendMessage(newMessage(message));
        }
        // Each image and each file is uploaded and sent as its own message, with the uploads
        // started in list order. Images keep their local file URI as the message's URI, and files
        // keep none.
        for (String path : imagePaths) {
            uploadAndSend(path, Uri.fromFile(new File(path)).toString(), "image", "");
        }
        for (String path : filePaths) {
            uploadAndSend(path, null, fileTypeOf(path), "");
        }
    }

    @Override
    public void onImageSelected(Uri selectedImageUri) {
        if (selectedImageUri == null) {
            return;
        }
        // The preview stays visible while the send dialog is open; the dialog's back and send
        // callbacks both hide it.
        ivSelectedImage.setImageURI(selectedImageUri);
        flImageLayout.setVisibility(View.VISIBLE);
        FragmentSendImageDialog dialog = FragmentSendImageDialog.newInstance(selectedImageUri.toString());
        dialog.setFragmentSendImageClickListener(this);
        dialog.show(getChildFragmentManager());
    }

    @Override
    public void onFileSelected(Uri selectedFileUri) {
        if (selectedFileUri == null || chatItem == null || partner == null) {
            return;
        }
        String path = FileUtils.getPathFromUri(getActivity(), selectedFileUri);
        // A path that cannot be resolved still goes to uploadAndSend, with type "file", where it
        // triggers the read-error alert.
        uploadAndSend(path, null, path == null ? "file" : fileTypeOf(path), "");
    }

    @Override
    public void onSendImageBackTapped() {
        hideSelectedImage();
    }

    @Override
    public void onSendImageSendTapped(String message, String imageUri) {
        // The preview is hidden first, so it goes away even when nothing can be sent.
        hideSelectedImage();
        if (chatItem == null || partner == null || imageUri == null) {
            return;
        }
        Uri uri = Uri.parse(imageUri);
        // The URI string stays as the message's local URI, while the resolved file path is what
        // gets uploaded.
        uploadAndSend(FileUtils.getPathFromUri(getActivity(), uri), imageUri, "image", message);
    }

    // endregion

    /** A tapped document opens from the server. */
    @Override
    public void onListItemClicked(int position) {
        ChatMessage message = adapter.getItem(position);
        // A message with no attachment URL does nothing; otherwise its stored path is appended to
        // Constants.BASE_URL and opened.
        if (message != null && message.getImageUrl() != null) {
            IntentUtils.openUrl(getActivity(), Constants.BASE_URL + message.getImageUrl());
        }
    }

    /**
     * A message of this chat is shown at once; any other message is left to the base (a
     * notification, and the other chat marked unread).
     */
    @Override
    public void onMessageReceived(ChatMessage data) {
        // The message is shown here only when it belongs to the open chat and the current user is
        // its receiver. Anything else, including a message this user sent, falls through to the
        // base.
        if (data != null && chatItem != null && chatItem.getChatId() != null && chatItem.getChatId().equals(data.getChatId())
                && data.isReceiver(CacheManager.getInstance().getCurrentUser().getLoginId())) {
            if (adapter != null) {
                adapter.addMessage(data);
                scrollToBottom();
            }
            return;
        }
        super.onMessageReceived(data);
    }

    @Override
    public String getTitle() {
        return "Chat";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public String getName() {
        return "ChatFragment";
    }
}
