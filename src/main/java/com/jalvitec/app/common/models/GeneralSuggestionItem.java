package com.jalvitec.app.common.models;

import java.util.ArrayList;

/**
 * A plain text choice of a suggestion list, with an optional id (for example a place id).
 */
public class GeneralSuggestionItem implements SuggestionListItem {

    private final String text;
    private final String id;

    /**
     * id may be null, as getSuggestions passes, and getId then returns null.
     */
    public GeneralSuggestionItem(String text, String id) {
        this.text = text;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** One item per text, in the same order; the id of each is null. */
    public static ArrayList<SuggestionListItem> getSuggestions(ArrayList<String> texts) {
        // A null texts list throws NullPointerException; an empty one gives an empty list.
        ArrayList<SuggestionListItem> suggestions = new ArrayList<>();
        for (String text : texts) {
            suggestions.add(new GeneralSuggestionItem(text, null));
        }
        return suggestions;
    }

    @Override
    public SuggestionListItem getSuggestionListItem() {
        return this;
    }

    @Override
    public String getSuggestionText() {
        return text;
    }
}
