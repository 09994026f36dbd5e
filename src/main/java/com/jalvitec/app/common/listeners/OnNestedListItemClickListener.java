package com.jalvitec.app.common.listeners;

/**
 * A tap on an item of a list nested inside a row of another list, e.g. a time slot under a
 * doctor: the outer row's position and the inner item's position.
 */
public interface OnNestedListItemClickListener {

    /**
     * Both positions are needed; the inner one alone is ambiguous across rows.
     */
    void onNestedListItemClicked(int parentItemPosition, int nestedItemPosition);
}
