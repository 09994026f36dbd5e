package com.jalvitec.app.common.listeners;

/**
 * A tap on an entry of the dashboard's drawer menu, identified by its position.
 */
public interface OnMenuItemClickListener {

    /**
     * The meaning of each position follows the menu's order, so reordering entries changes what a
     * position means.
     */
    void onMenuItemClick(int position);
}
