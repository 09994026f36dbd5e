package com.jalvitec.app.common.utils;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for lists nested in another list's rows, whose adapter is replaced on every
 * bind. A layout pass that races such a swap can hit RecyclerView's "Inconsistency detected"
 * IndexOutOfBoundsException; it is logged and the pass skipped instead of crashing, and the next
 * layout shows the new data.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "CustomLinearLayoutMgr";

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "Skipped a layout pass over changed data", e);
        }
    }

    /** Predictive animations need stable pre-layout data, which a swapped adapter lacks. */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
