// Stand-in for the BottomSheet library (de.mrapp.android.bottomsheet), for running the app where it can't be had.
package de.mrapp.android.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog at the bottom of the screen listing text items in the order they were added. Tapping
 * an item reports its position and id to the item click listener and closes the sheet.
 */
public class BottomSheet extends Dialog {
    private final ListView listView;
    private AdapterView.OnItemClickListener onItemClickListener;

    private BottomSheet(Context context, CharSequence title, final List<Item> items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setPadding(pad, pad, pad, pad / 2);
            root.addView(titleView);
        }
        listView = new ListView(context);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position).title;
            }

            @Override
            public long getItemId(int position) {
                return items.get(position).id;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                row.setPadding(pad, pad, pad, pad);
                row.setText(items.get(position).title);
                return row;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id);
            }
            dismiss();
        });
        root.addView(listView);
        setContentView(root);
        // Unlike the library's bottom sheet, which the user can drag to enlarge or dismiss, this
        // one is an ordinary dialog pinned to the bottom at full width and does no drag handling.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private static final class Item {
        final int id;
        final CharSequence title;

        Item(int id, CharSequence title) {
            this.id = id;
            this.title = title;
        }
    }

    public static class Builder {
        private final Context context;
        private final List<Item> items = new ArrayList<>();
        private CharSequence title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Adds a row; the id is reported as the item id when the row is tapped. */
        public Builder addItem(int id, CharSequence title) {
            items.add(new Item(id, title));
            return this;
        }

        public BottomSheet create() {
            return new BottomSheet(context, title, new ArrayList<>(items));
        }
    }
}
