/*
 * Shows package entries as heading and value rows. The first row is highlighted and the rest use
 * the background their layout brought. Each holder saves that background when its row is inflated,
 * and onBindViewHolder restores it for rows other than 0. This matters because RecyclerView reuses
 * holders, so a holder painted for row 0 can later show another row.
 */
package com.jalvitec.app.common.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvitec.app.R;
import com.jalvitec.app.common.models.ListItemValue;

import java.util.ArrayList;

public class AdapterListItemPackageItems extends RecyclerView.Adapter<AdapterListItemPackageItems.PackageItemViewHolder> {

    /**
     * The caller's list, held by reference and never changed here.
     */
    ArrayList<ListItemValue> list;
    Context context;

    public AdapterListItemPackageItems(Context context, ArrayList<ListItemValue> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public PackageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_package_include, parent, false);
        PackageItemViewHolder viewHolder = new PackageItemViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PackageItemViewHolder holder, int position) {
        holder.tvHeading.setText(list.get(position).getHeading());
        String value = list.get(position).getValue();
        // A missing value is shown as "X". For example, a value of null gives "X", while "5" stays
        // "5".
        holder.tvValue.setText(value==null? "X" : value);
        // Only position 0 is painted icon_yellow. Other rows get back the layout's own background.
        if(position == 0) holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.icon_yellow));
        else holder.mainLayout.setBackground(holder.defaultBackground == null ? null : holder.defaultBackground.newDrawable(context.getResources()));
    }

    /**
     * The count is read from the same list that onBindViewHolder indexes, so every position passed
     * in is in range.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PackageItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_package_heading)
        TextView tvHeading;
        @BindView(R.id.tv_package_value)
        TextView tvValue;
        @BindView(R.id.linearLayout5)
        LinearLayout mainLayout;
        /**
         * Saved before any bind recolours the row, so it still describes the layout's own
         * background after the row has been painted icon_yellow. It is null when the layout has no
         * background, and then restoring it clears the background.
         */
        Drawable.ConstantState defaultBackground;

        public PackageItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This must run after ButterKnife.bind, because mainLayout is null until then.
            Drawable background = mainLayout.getBackground();
            // Keeping the ConstantState instead of the Drawable allows newDrawable to make a new
            // Drawable on each restore.
            defaultBackground = background == null ? null : background.getConstantState();
        }
    }
}
