package com.jalvitec.app.common.listeners;

import com.jalvitec.app.common.models.OrderListItem;

/**
 * Actions on a row of an order list (laboratory, diagnostic, medication ...), reported with the
 * list's type and the row index. Delete and view must be handled; the other actions are offered
 * only by some lists, so they do nothing unless overridden.
 */
public interface OnEhrItemClickListener {

    void onOrderListItemDeleteTapped(OrderListItem.OrderListType orderListType, int index);

    void onOrderListItemViewTapped(OrderListItem.OrderListType orderListType, int index);

    default void onOrderListItemClicked(OrderListItem.OrderListType orderListType, int index) {
    }

    /**
     * Unlike the other methods, this gets neither list type nor index.
     */
    default void OnOrderListItemLongTapped() {
    }

    /**
     * Start and stop dates arrive as strings together with the row's list type and index.
     */
    default void onOrderListEditDateTapped(OrderListItem.OrderListType orderListType, int index, String startDate, String stopDate) {
    }

    /**
     * isChecked is the box's state after the change.
     */
    default void onOrderListCheckBoxCheckChanged(OrderListItem.OrderListType orderListType, int index, boolean isChecked) {
    }
}
