/*
 * Top-level drug search reply: Gson fills the products list, which stays null if absent.
 */
package com.jalvitec.app.common.models.drugsApiResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DrugsMainResponse {
    @SerializedName("products")
    ArrayList<Product> products;

    public ArrayList<Product> getProducts() {
        return products;
    }
}
