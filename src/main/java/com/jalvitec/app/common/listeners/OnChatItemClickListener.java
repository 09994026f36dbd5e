package com.jalvitec.app.common.listeners;

/**
 * Taps on a row of a chat or question list, identified by adapter position.
 */
public interface OnChatItemClickListener {

    /**
     * A tap on the row itself, as opposed to the attached file below.
     */
    void onChatItemClick(int position);

    /**
     * A tap on the file attached to the row (the name is spelled this way in its callers).
     */
    void onChatItemFileClic(int position);
}
