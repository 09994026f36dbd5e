/*
 * Lists the current user's chats through ChatListAdapter, fetching them with getAllChats whenever
 * the fragment resumes, or when a message arrives while it is resumed. A shimmer shows while a
 * request is in flight. An empty reply shows the no-records text, and a failed one an error alert.
 * Tapping a chat or its file stores the chat in SharedData and starts SimpleFragmentActivity on
 * the chat screen.
 */
package com.jalvitec.app.common.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitec.app.R;
import com.jalvitec.app.common.activities.BaseActivity;
import com.jalvitec.app.common.activities.SimpleFragmentActivity;
import com.jalvitec.app.common.adapters.ChatListAdapter;
import com.jalvitec.app.common.listeners.OnChatItemClickListener;
import com.jalvitec.app.common.models.CacheManager;
import com.jalvitec.app.common.models.ChatItem;
import com.jalvitec.app.common.models.ChatMessage;
import com.jalvitec.app.common.models.SharedData;
import com.jalvitec.app.common.networking.CustomCallback;
import com.jalvitec.app.common.networking.RetrofitJSONResponse;
import com.jalvitec.app.common.networking.WebServicesHandler;
import com.jalvitec.app.common.utils.AlertUtils;
import com.jalvitec.app.common.utils.Constants;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The inbox (Constants.Fragment.Inbox): the user's chats, latest first; a chat opens the chat
 * screen. Reloads on every resume and when a message arrives.
 */
public class InboxFragment extends BaseFragment implements OnChatItemClickListener {

    private ChatListAdapter adapter;
    private TextView tvNoRecords;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        tvNoRecords = view.findViewById(R.id.tv_no_records);
        RecyclerView rvChats = view.findViewById(R.id.rv_chats);
        rvChats.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment is the click listener, so row and file taps come back to onChatItemClick
        // and onChatItemFileClic.
        adapter = new ChatListAdapter(this);
        rvChats.setAdapter(adapter);
        // Sets up the shimmer that loadData starts and stops; onCreateView runs before onResume,
        // so it is ready by the first load.
        initializeShimmer(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // With no logged-in user nothing is fetched, and the list keeps whatever it showed.
        if (!CacheManager.getInstance().isUserLoggedIn()) {
            return;
        }
        startShimmerAnimation();
        WebServicesHandler.instance.getAllChats(CacheManager.getInstance().getCurrentUser().getLoginId(),
                new CustomCallback<RetrofitJSONResponse>() {
                    @Override
                    public void onSuccess(RetrofitJSONResponse response) throws Exception {
                        stopShimmerAnimation();
                        // A false status shows the server's message and leaves the list unchanged.
                        if (!response.status()) {
                            AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, response.message());
                            return;
                        }
                        ArrayList<ChatItem> chats = new ArrayList<>();
                        JSONArray array = response.optJSONArray("Chats");
                        // A missing Chats array gives an empty list, so the no-records text shows;
                        // getJSONObject throws if an entry is not an object, ending onSuccess
                        // before the adapter is updated.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            chats.add(new ChatItem(array.getJSONObject(i)));
                        }
                        adapter.setChats(chats);
                        tvNoRecords.setVisibility(chats.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(boolean isFailure, RetrofitJSONResponse errorResponse, Exception exception) {
                        stopShimmerAnimation();
                        AlertUtils.showAlert(getContext(), Constants.ErrorAlertTitle, Constants.GenericErrorMsg);
                    }
                });
    }

    @Override
    public void onChatItemClick(int position) {
        // If the adapter returns no chat for the position, the tap is ignored.
        ChatItem chatItem = adapter.getItem(position);
        if (chatItem == null) {
            return;
        }
        // The chat travels through the SharedData singleton, not the intent, so it must be stored
        // before the activity starts.
        SharedData.getInstance().setSelectedChatItem(chatItem);
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        // The target screen is passed as the enum's ordinal under the FragmentId key.
        intent.putExtra("FragmentId", Constants.Fragment.ChatFragment.ordinal());
        ((BaseActivity) context).startActivity(intent, true);
    }

    @Override
    public void onChatItemFileClic(int position) {
        onChatItemClick(position);
    }

    /** Besides the base's notification, the list is reloaded so the new last message shows. */
    @Override
    public void onMessageReceived(ChatMessage data) {
        // Reloads only while on screen; otherwise onResume reloads when the user comes back.
        super.onMessageReceived(data);
        if (isResumed()) {
            loadData();
        }
    }

    @Override
    public String getTitle() {
        return "Inbox";
    }

    @Override
    public boolean showHeader() {
        return true;
    }

    @Override
    public String getName() {
        return "InboxFragment";
    }
}
