package com.jalvitec.app.common.listeners;

/**
 * A tap on a list row, identified by its position.
 */
public interface OnListItemClickListener {

    /**
     * position is valid only against the list as it is currently shown.
     */
    void onListItemClicked(int position);
}
