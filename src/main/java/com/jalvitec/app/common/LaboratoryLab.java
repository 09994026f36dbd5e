/*
 * Holds one laboratory entry that Gson fills from the JSON keys Disabled, Group, Selected, Text
 * and Value, exposed read-only for use as a suggestion list item.
 */
package com.jalvitec.app.common;

import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.models.SuggestionListItem;

public class LaboratoryLab implements SuggestionListItem {

     @SerializedName("Disabled")
     boolean disabled;
     @SerializedName("Group")
     String group;
     @SerializedName("Selected")
     boolean selected;
     @SerializedName("Text")
     String text;
     @SerializedName("Value")
     String value;


     public boolean isDisabled() {
          return disabled;
     }

     public String getGroup() {
          return group;
     }

     public boolean isSelected() {
          return selected;
     }

     public String getText() {
          return text;
     }

     public String getValue() {
          return value;
     }

     /**
      * Suggestions display the Text value; returning this lets a picked suggestion be cast back to
      * the lab.
      */
     @Override
     public String getSuggestionText() {
          return getText();
     }

     @Override
     public SuggestionListItem getSuggestionListItem() {
          return this;
     }
}
