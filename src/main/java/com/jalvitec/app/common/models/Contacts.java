package com.jalvitec.app.common.models;

/**
 * A chip of the chosen diagnoses: the name shown and the diagnosis it stands for.
 */
public class Contacts {

    private final String name;
    private final SuggestionListItem item;

    /**
     * name is kept apart from the item's suggestion text, so the chip label is set on its own.
     */
    public Contacts(String name, SuggestionListItem item) {
        this.name = name;
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public SuggestionListItem getItem() {
        return item;
    }
}
