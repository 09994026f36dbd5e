package com.jalvitec.app.common.models;

/**
 * A suggestion that can be ticked in a multi-selection list; the tick stays on the item.
 */
public abstract class MultiSelectionSuggestionListItem implements SuggestionListItem {

    /**
     * Starts false. The tick is kept on this object, so every list that holds the same item sees
     * it.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
