/*
 * Binds chat messages to send or receive row layouts and fills each row's attachment area in one
 * of three ways: a local image set from its URI, a tappable file name for other files, or a remote
 * image fetched with Glide in two passes, first blurred at low resolution and then with rounded
 * corners. The adapter works on the caller's own list object, so addMessage and addMessages change
 * that list, refresh every row and then toggle the "no records" view. Taps on file names go to the
 * OnListItemClickListener with the row's position, and taps on the image open FragmentImage over
 * the hosting activity.
 */
package com.jalvitec.app.common.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.fragments.FragmentImage;
import com.jalvitec.app.common.listeners.OnListItemClickListener;
import com.jalvitec.app.common.models.ChatMessage;
import com.jalvitec.app.common.utils.Constants;
import com.jalvitec.app.common.utils.FileUtils;
import com.jalvitec.app.common.view_holders.ChatMessageViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChatMessagesListAdapter extends RecyclerView.Adapter<ChatMessageViewHolder> {

    /**
     * The constructor and setMessages replace this with the caller's list itself, not a copy, so
     * items added through this adapter also appear in the caller's list; a null list makes
     * getItemCount report zero.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    /**
     * Held weakly; adjustView does nothing once the view has been collected.
     */
    private WeakReference<TextView> tvNoRecords;
    Context context;
    Handler handler;
    OnListItemClickListener onListItemClickListener;
    public ChatMessagesListAdapter(Context context,TextView tvNodataAvailable, List<ChatMessage> messages,OnListItemClickListener onListItemClickListener) {
        super();
        this.messages = messages;
        this.tvNoRecords = new WeakReference<>(tvNodataAvailable);
        this.context = context;
        this.onListItemClickListener = onListItemClickListener;
        // Created on the constructing thread's looper; onBindViewHolder posts the second,
        // rounded-corner Glide load through it.
        handler = new Handler();

    }

    /**
     * Swaps the list without notifying RecyclerView or updating the empty-state view, so the
     * caller has to trigger a refresh itself.
     */
    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public void addMessage(ChatMessage message) {
        // The item is added before notifying so that adjustView, which reads getItemCount, sees
        // the new size.
        messages.add(message);
        notifyDataSetChanged();
        adjustView();
    }
    public void addMessages(ArrayList<ChatMessage> chatMessages) {
        messages.addAll(chatMessages);
        notifyDataSetChanged();
        adjustView();
    }

    /**
     * Shows the empty-state TextView when there are no items and hides it otherwise; after adding
     * the first message the count is 1 and the view becomes GONE.
     */
    private void adjustView() {
        if (tvNoRecords == null || tvNoRecords.get() == null) {
            return;
        }

        if (getItemCount() == 0) {
            tvNoRecords.get().setVisibility(View.VISIBLE);
        } else {
            tvNoRecords.get().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id itself serves as the view type, so onCreateViewHolder can inflate
        // from it directly; showAsSent() false maps to list_item_chat_send and true maps to
        // list_item_chat_recieve.
        ChatMessage message = getItem(position);
        return !message.showAsSent() ? R.layout.list_item_chat_send : R.layout.list_item_chat_recieve;
    }

    @NonNull
    @Override
    public ChatMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root;

        // Any type other than the receive layout, including an unexpected value, inflates the send
        // layout.
        if (viewType == R.layout.list_item_chat_recieve) {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_recieve, parent, false);
        } else {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_send, parent, false);
        }
        return new ChatMessageViewHolder(root);
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    /**
     * Picks the attachment branch in this order: a local URI, otherwise a remote path, otherwise
     * no attachment. Every branch sets the visibility of the image, its square container, the
     * progress bar and the file name, so a recycled holder does not keep the previous row's state.
     */
    @Override
    public void onBindViewHolder(@NonNull final ChatMessageViewHolder holder, final int position) {
        ChatMessage chatMessage = getItem(position);
        ChatMessage chatMsg=messages.get(position);
        // Cancels any Glide request still tied to this recycled ImageView so an image started for
        // an earlier message cannot land in this row.
        Glide.with(ApplicationManager.getContext()).clear(holder.ivChatImage);
        // The literal string "null" is treated the same as a missing URI.
        if(null!=chatMsg.getImageURI() && !chatMsg.getImageURI().equals("null")){
            if("image".equals(chatMsg.getFileType())){
                holder.ivChatImage.setVisibility(View.VISIBLE);
                holder.squareLayout.setVisibility(View.VISIBLE);
                holder.ivChatImage.setImageURI(Uri.parse(chatMsg.getImageURI()));
                holder.progressBar.setVisibility(View.GONE);
                holder.tvFileName.setVisibility(View.GONE);

            }
            else{
                holder.tvFileName.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                // If reading the display name through the content URI throws SecurityException,
                // the name is built from BASE_URL plus the remote path instead.
                try {
                    holder.tvFileName.setText(FileUtils.getFileNameFromUri(context,Uri.parse(chatMsg.getImageURI())));
                }
                catch (SecurityException e){
                    e.printStackTrace();
                    holder.tvFileName.setText(FileUtils.getFileNameFromURL(Constants.BASE_URL+chatMsg.getImageUrl()));
                }
                hideImageView(holder);
                holder.tvFileName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when this row was bound, not the holder's
                        // current adapter position.
                        onListItemClickListener.onListItemClicked(position);
                    }
                });

            }

        }
        else {
            // The remote path must be non-null, non-empty and not the literal "null"; otherwise
            // the row has no attachment.
            if (null != chatMsg.getImageUrl() && !chatMsg.getImageUrl().isEmpty() && !chatMsg.getImageUrl().equals("null")) {

                if(chatMsg.getFileType().equals("image")){
                    holder.tvFileName.setVisibility(View.GONE);
                    showImageView(holder);
                    holder.progressBar.setVisibility(View.GONE);

                    // Applied to the first, blurred request at the end of its chain: cache both
                    // source and transformed data on disk, and show the attachment placeholder
                    // while loading or on error.
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

                    requestOptions.placeholder(R.drawable.ic_attachment_placeholder)
                            .error(R.drawable.ic_attachment_placeholder);

                    // First pass: a blurred preview with blur radius 25 and sampling 3, plus a
                    // thumbnail at 2% of full size; when it is ready the listener schedules the
                    // sharp load.
                    Glide.with(ApplicationManager.getContext())
                            .load(Constants.BASE_URL + chatMsg.getImageUrl())
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(25,3)))
                            .thumbnail(0.02f).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide carry on with its normal handling and
                            // show the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Second pass loads the same URL with rounded corners (radius 20, no
                            // margin, all corners) and a 20% thumbnail into the same ImageView.
                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    int boundPosition = holder.getAdapterPosition();
                                    // Compares by reference, so a different ChatMessage instance
                                    // at that position counts as another message even if its
                                    // content is equal.
                                    if (boundPosition == RecyclerView.NO_POSITION || getItem(boundPosition) != chatMsg) {
                                        return;
                                    }

                                    RequestOptions requestOptions = new RequestOptions();
                                    requestOptions.transform(new RoundedCornersTransformation(20,0,RoundedCornersTransformation.CornerType.ALL));

                                    Glide.with(ApplicationManager.getContext())
                                            .load(Constants.BASE_URL + chatMsg.getImageUrl())
                                            .apply(requestOptions)
                                            .thumbnail(0.2f).listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            holder.progressBar.setVisibility(View.GONE);
                                            return false;
                                        }
                                    }).into(holder.ivChatImage);
                                }
                            };
                            // The recycled holder may be bound to another message by the time the
                            // delayed runnable fires; the runnable then leaves it alone.
                            if(dataSource.equals(DataSource.REMOTE)){
                                //Remote download: delay loading the rounded image
                                handler.postDelayed(r,1000);
                            }
                            else{
                                //Not remote: run immediately.
                                handler.post(r);
                            }
                            // Returning false lets Glide still put the blurred image into
                            // ivChatImage until the rounded one replaces it.
                            return false;
                        }
                    }).apply(requestOptions)
                            .into(holder.ivChatImage);
                }else{
                    holder.tvFileName.setVisibility(View.VISIBLE);
                    // Same file-name display as the local branch, but here the name always comes
                    // from BASE_URL plus the remote path.
                    holder.tvFileName.setText(FileUtils.getFileNameFromURL(Constants.BASE_URL+chatMsg.getImageUrl()));
                    hideImageView(holder);
                    holder.tvFileName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onListItemClickListener.onListItemClicked(position);
                        }
                    });

                }


            } else {
                // No attachment at all: image, container, progress bar and file name are all
                // hidden.
                hideImageView(holder);
                holder.tvFileName.setVisibility(View.GONE);
            }
        }
        holder.setData(chatMessage);
        holder.ivChatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads messages at tap time using the bind-time position and casts context to
                // AppCompatActivity, so the adapter must be built with an AppCompatActivity or a
                // tap throws ClassCastException.
                FragmentImage.newInstance(messages.get(position).getImageURI(),
                        Constants.BASE_URL+messages.get(position).getImageUrl()).show(((AppCompatActivity) context).getSupportFragmentManager());
            }
        });
        // Takes the local URI whenever it is non-null, even the literal "null", otherwise the
        // remote path; this value only chooses the file-name icon.
        String uri=null;
        if(null!=chatMsg.getImageURI()){
            uri=chatMsg.getImageURI();
        }else {
            uri = chatMsg.getImageUrl();
        }
        if(null!=uri) {
            try {
                // Suffix checks are case-sensitive, so "report.pdf" gets the PDF icon but
                // "REPORT.PDF" matches none and the TextView keeps its current compound drawable.
                if (uri.endsWith(".pdf"))
                    holder.tvFileName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pdf, 0, 0, 0);
                if (uri.endsWith(".pptx"))
                    holder.tvFileName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ppt, 0, 0, 0);
                if (uri.endsWith(".xls"))
                    holder.tvFileName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_xls, 0, 0, 0);
                if (uri.endsWith(".txt"))
                    holder.tvFileName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_txt, 0, 0, 0);
                if (uri.endsWith(".docx"))
                    holder.tvFileName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_doc, 0, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the image, its square container and the progress bar together.
     */
    private void hideImageView(@NonNull ChatMessageViewHolder holder) {
        holder.progressBar.setVisibility(View.GONE);
        holder.ivChatImage.setVisibility(View.GONE);
        holder.squareLayout.setVisibility(View.GONE);
    }

    /**
     * Shows all three; the remote-image branch hides the progress bar again right after calling
     * this.
     */
    private void showImageView(@NonNull ChatMessageViewHolder holder) {
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.ivChatImage.setVisibility(View.VISIBLE);
        holder.squareLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * Returns null only for a null list; an out-of-range position still throws from List.get.
     */
    public ChatMessage getItem(int position) {
        if(messages==null){
            return null;
        }
        return messages.get(position);
    }
}
