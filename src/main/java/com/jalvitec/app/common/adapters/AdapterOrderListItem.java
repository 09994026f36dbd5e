/*
 * Shows a list of OrderListItem objects in RecyclerView rows, each with a heading, up to ten
 * description lines, and optional arrow, delete, view, edit-date and checkbox controls.
 * onBindViewHolder reads the item at a position and the adapter's flags (hideDelete, hideArrow,
 * showEdit, showCheckBoxes) to set each control's visibility. It then wires taps to the
 * OnEhrItemClickListener with the item's order list type and the position bound. setHideDelete and
 * showDateEdit rebind every row, while setShowCheckBoxes and hideNextArrow only change the flag,
 * so rows show the new value once they are next bound. Ticked checkboxes are kept in a set of
 * items rather than on the views, so recycled rows redraw the right tick.
 */
package com.jalvitec.app.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.application.ApplicationManager;
import com.jalvitec.app.common.listeners.OnEhrItemClickListener;
import com.jalvitec.app.common.models.OrderListItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AdapterOrderListItem extends RecyclerView.Adapter<AdapterOrderListItem.EhrViewHolder> {

    /**
     * Holds the list passed in rather than a copy, so removeItem changes the caller's list too.
     */
    ArrayList<? extends OrderListItem> ehrItems;
    boolean hideDelete = true;
    private boolean hideArrow = false;
    private boolean showEdit = false;
    private boolean showCheckBoxes = false;
    /** The items whose checkbox is ticked, so that a recycled row shows its own item's tick. */
    private final Set<OrderListItem> checkedItems = new HashSet<>();
    OnEhrItemClickListener onListItemClickListener;

    /**
     * Position of the row most recently animated; once it exceeds 2 no further rows animate.
     */
    private int lastPosition=0;

    public AdapterOrderListItem(ArrayList<? extends OrderListItem> ehrItems, boolean hideArrow, boolean hideDelete, OnEhrItemClickListener onListItemClickListener) {
        this.ehrItems = ehrItems;
        this.hideDelete = hideDelete;
        this.onListItemClickListener = onListItemClickListener;
        this.hideArrow = hideArrow;
    }

    public void setHideDelete(boolean hideDelete) {
        this.hideDelete = hideDelete;
        notifyDataSetChanged();
    }

    /**
     * The later notifyItemRangeChanged rebinds rows from position onward, so their click handlers
     * capture their shifted positions instead of the ones they had before the removal.
     */
    public void removeItem(int position) {
        ehrItems.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, ehrItems.size());
    }
    /**
     * Lets a listener turn the position it was given back into the item; an index outside the list
     * throws IndexOutOfBoundsException.
     */
    public OrderListItem getItem(int position) {
        return ehrItems.get(position);
    }

    @NonNull
    @Override
    public EhrViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_ordor_list, viewGroup, false);
        return new EhrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final EhrViewHolder viewHolder, final int position) {
        // Click handlers below capture this position and item, so they stay correct only until the
        // list changes and the row is rebound.
        final OrderListItem ehrItem = ehrItems.get(position);

        viewHolder.contDelete.setVisibility(hideDelete ? View.GONE : View.VISIBLE);
        // The view control follows each item's showView(), while the delete control follows the
        // adapter-wide hideDelete flag.
        viewHolder.contView.setVisibility(ehrItem.showView() ? View.VISIBLE : View.GONE);

        viewHolder.contDelete.setOnClickListener(v -> onListItemClickListener.onOrderListItemDeleteTapped(ehrItem.getOrderListType(), position));
        viewHolder.contView.setOnClickListener(v -> onListItemClickListener.onOrderListItemViewTapped(ehrItem.getOrderListType(), position));

        viewHolder.tvEhrTitle.setText(ehrItem.getHeading());
        // Description rows are hidden when null and made visible again otherwise, so a holder
        // rebound with a non-null description shows a row hidden by an earlier null one.
        if (ehrItem.getDescriptionOne() == null) {
            // A null description hides its line; an empty string still shows an empty line.
            viewHolder.tvEhrDescriptionOne.setVisibility(View.GONE);
        } else {
            viewHolder.tvEhrDescriptionOne.setVisibility(View.VISIBLE);
            viewHolder.tvEhrDescriptionOne.setText(ehrItem.getDescriptionOne());
        }
        if (ehrItem.getDescriptionTwo() == null) {
            viewHolder.tvEhrDescriptionTwo.setVisibility(View.GONE);
        } else {
            viewHolder.tvEhrDescriptionTwo.setVisibility(View.VISIBLE);
            viewHolder.tvEhrDescriptionTwo.setText(ehrItem.getDescriptionTwo());
        }
        if (ehrItem.getDescriptionThree() == null) {
            viewHolder.tvEhrDescriptionThree.setVisibility(View.GONE);
        } else {
            viewHolder.tvEhrDescriptionThree.setVisibility(View.VISIBLE);
            viewHolder.tvEhrDescriptionThree.setText(ehrItem.getDescriptionThree());
        }
        if (ehrItem.getDescriptionFour() == null) {
            viewHolder.tvEhrDescriptionFour.setVisibility(View.GONE);
        } else {
            viewHolder.tvEhrDescriptionFour.setVisibility(View.VISIBLE);
            viewHolder.tvEhrDescriptionFour.setText(ehrItem.getDescriptionFour());
        }
        if (ehrItem.getDescriptionFive() == null) {
            viewHolder.tvEhrDescriptionFive.setVisibility(View.GONE);
        } else {
            viewHolder.tvEhrDescriptionFive.setVisibility(View.VISIBLE);
            viewHolder.tvEhrDescriptionFive.setText(ehrItem.getDescriptionFive());
        }
        if (ehrItem.getDescriptionSix() == null) {
            viewHolder.tvEhrDescriptionSix.setVisibility(View.GONE);
        } else {
            viewHolder.tvEhrDescriptionSix.setVisibility(View.VISIBLE);
            viewHolder.tvEhrDescriptionSix.setText(ehrItem.getDescriptionSix());
        }
        if (ehrItem.getDescriptionSeven() == null) {
            viewHolder.tvEhrDescriptionSeven.setVisibility(View.GONE);
        } else {
            viewHolder.tvEhrDescriptionSeven.setVisibility(View.VISIBLE);
            viewHolder.tvEhrDescriptionSeven.setText(ehrItem.getDescriptionSeven());
        }
        if (ehrItem.getDescriptionEight() == null) {
            viewHolder.tvEhrDescriptionEight.setVisibility(View.GONE);
        } else {
            viewHolder.tvEhrDescriptionEight.setVisibility(View.VISIBLE);
            viewHolder.tvEhrDescriptionEight.setText(ehrItem.getDescriptionEight());
        }
        if (ehrItem.getDescriptionNine() == null) {
            viewHolder.tvEhrDescriptionNine.setVisibility(View.GONE);
        } else {
            viewHolder.tvEhrDescriptionNine.setVisibility(View.VISIBLE);
            viewHolder.tvEhrDescriptionNine.setText(ehrItem.getDescriptionNine());
        }
        if (ehrItem.getDescriptionTen() == null) {
            viewHolder.tvEhrDescriptionTen.setVisibility(View.GONE);
        } else {
            viewHolder.tvEhrDescriptionTen.setVisibility(View.VISIBLE);
            viewHolder.tvEhrDescriptionTen.setText(ehrItem.getDescriptionTen());
        }

        // A row gets a tap handler on its main layout only when the arrow is shown.
        if (hideArrow) {
            viewHolder.ivNextArrow.setVisibility(View.GONE);
        } else {
            viewHolder.ivNextArrow.setVisibility(View.VISIBLE);

            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onListItemClickListener.onOrderListItemClicked(ehrItem.getOrderListType(), position);
                }
            });
        }

        // Edit mode controls the long-press, the edit-date button and the checkbox; the checkbox
        // also needs showCheckBoxes and is otherwise hidden.
        if (!showEdit) {
            viewHolder.ivOrderListDescriptionOne.setVisibility(View.GONE);
            viewHolder.checkBox.setVisibility(View.GONE);
        } else {
            // The long-press handler returns true so the press is consumed and no normal click
            // follows it.
            viewHolder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onListItemClickListener.OnOrderListItemLongTapped();
                    return true;
                }
            });
            viewHolder.ivOrderListDescriptionOne.setVisibility(View.VISIBLE);
            viewHolder.ivOrderListDescriptionOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit-date tap passes descriptions six and seven of the item along with
                    // its type and position.
                    onListItemClickListener.onOrderListEditDateTapped(ehrItem.getOrderListType(), position, ehrItem.getDescriptionSix(), ehrItem.getDescriptionSeven());
                }
            });
            viewHolder.checkBox.setVisibility(showCheckBoxes ? View.VISIBLE : View.GONE);
            // The listener is set after the checkbox's state is put in place, so rebinding does
            // not fire it for the old state.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(checkedItems.contains(ehrItem));
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The set changes before the listener is told, so a rebind that the listener
                    // starts shows the new tick.
                    if (isChecked) checkedItems.add(ehrItem);
                    else checkedItems.remove(ehrItem);
                    onListItemClickListener.onOrderListCheckBoxCheckChanged(ehrItem.getOrderListType(), position, isChecked);
                }
            });
        }
        // Runs on every bind, but setAnimation only starts the fall-down animation while
        // lastPosition is at most 2.
        setAnimation(viewHolder.itemView,position);

    }

    // Function to add animation to List Items
    private void setAnimation(View viewToAnimate, int position)
    {
        // Items are animated only until an item past the third position has been bound
        if (lastPosition<=2) {
            Animation animation = AnimationUtils.loadAnimation(ApplicationManager.getContext(), R.anim.item_animation_fall_down);
            viewToAnimate.startAnimation(animation);
            // Example: binding positions 0, 1, 2 and 3 in order animates all four and leaves
            // lastPosition at 3; every bind after that skips the animation, including scrolling
            // back to position 0.
            lastPosition = position;
        }
    }

    /**
     * Only stores the flag; a visible row keeps its checkbox state until it is bound again, and
     * the checkbox shows only when showDateEdit has also been called.
     */
    public void setShowCheckBoxes(boolean showCheckBoxes) {
        this.showCheckBoxes = showCheckBoxes;
    }

    public boolean isShowCheckBoxes() {
            return showCheckBoxes;
    }

    @Override
    public int getItemCount() {
        // Counts the current list, so it changes right after removeItem or setItems.
        return ehrItems.size();
    }

    /**
     * Swaps in a new list and rebinds all rows; checkedItems is kept, so an item found in the set
     * still shows as ticked in the new list.
     */
    public void setItems(ArrayList<? extends OrderListItem> ehrItems) {
        this.ehrItems = ehrItems;
        notifyDataSetChanged();
    }

    /**
     * Unlike setHideDelete this does not notify, so rows already bound keep their arrow until
     * rebound.
     */
    public void hideNextArrow() {
        this.hideArrow = true;
    }

    /**
     * Turns edit mode on for every row; nothing in this class turns it off again.
     */
    public void showDateEdit() {
        this.showEdit = true;
        notifyDataSetChanged();
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a recycled holder only for a row
     * at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Inner class holding the row's views; ButterKnife.bind in the constructor fills the annotated
     * fields from itemView through the matching view binding class.
     */
    public class EhrViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_layout)
        ConstraintLayout mainLayout;
        @BindView(R.id.tv_ehr_title)
        TextView tvEhrTitle;
        @BindView(R.id.iv_next_arrow)
        ImageView ivNextArrow;
        /**
         * Edit-date button, shown only in edit mode.
         */
        @BindView(R.id.btn_ehr_description_one)
        ImageView ivOrderListDescriptionOne;
        @BindView(R.id.tv_ehr_description_one)
        TextView tvEhrDescriptionOne;
        @BindView(R.id.tv_ehr_description_two)
        TextView tvEhrDescriptionTwo;
        @BindView(R.id.tv_ehr_description_three)
        TextView tvEhrDescriptionThree;
        @BindView(R.id.tv_ehr_description_four)
        TextView tvEhrDescriptionFour;
        @BindView(R.id.tv_ehr_description_five)
        TextView tvEhrDescriptionFive;
        @BindView(R.id.tv_ehr_description_six)
        TextView tvEhrDescriptionSix;
        @BindView(R.id.tv_ehr_description_seven)
        TextView tvEhrDescriptionSeven;
        @BindView(R.id.tv_ehr_description_eight)
        TextView tvEhrDescriptionEight;
        @BindView(R.id.tv_ehr_description_nine)
        TextView tvEhrDescriptionNine;
        @BindView(R.id.tv_ehr_description_ten)
        TextView tvEhrDescriptionTen;
        @BindView(R.id.checkBox)
        CheckBox checkBox;
        @BindView(R.id.cont_delete)
        LinearLayout contDelete;
        @BindView(R.id.cont_view)
        LinearLayout contView;

        public EhrViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
