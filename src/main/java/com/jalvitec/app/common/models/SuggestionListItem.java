/*
 * Serializable contract for suggestion rows: each supplies display text and a SuggestionListItem.
 */
package com.jalvitec.app.common.models;

import java.io.Serializable;

public interface SuggestionListItem extends Serializable {
    SuggestionListItem getSuggestionListItem();

    String getSuggestionText();
}
