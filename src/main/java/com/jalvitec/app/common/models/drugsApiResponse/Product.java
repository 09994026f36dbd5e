/*
 * Models one drug product from the drug API and lets it appear in a suggestion list. Gson fills
 * the fields from snake_case keys, including nested Strength, Ingredient and Hit values. The flags
 * are boxed Booleans, so an absent key leaves null rather than false. The two SuggestionListItem
 * methods link the product to the list: the text shown is the product name, and the item handed
 * back is the product itself.
 */
package com.jalvitec.app.common.models.drugsApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.models.SuggestionListItem;

import java.util.List;

public class Product implements SuggestionListItem {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("prescribable_name")
    @Expose
    private String prescribableName;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * Declared as Object, so Gson chooses the Java type from the JSON value: an array becomes an
     * ArrayList, an object a LinkedTreeMap, and null stays null.
     */
    @SerializedName("ndc_product_codes")
    @Expose
    private Object ndcProductCodes;
    /**
     * The explicit null initializer matches the default. If dpd_codes is missing or null, the list
     * stays null, so callers must check before iterating.
     */
    @SerializedName("dpd_codes")
    @Expose
    private List<String> dpdCodes = null;
    @SerializedName("dosage_form")
    @Expose
    private String dosageForm;
    @SerializedName("strength")
    @Expose
    private Strength strength;
    @SerializedName("route")
    @Expose
    private String route;
    @SerializedName("approved")
    @Expose
    private Boolean approved;
    @SerializedName("generic")
    @Expose
    private Boolean generic;
    @SerializedName("otc")
    @Expose
    private Boolean otc;
    @SerializedName("mixture")
    @Expose
    private Boolean mixture;
    @SerializedName("allergen")
    @Expose
    private Boolean allergen;
    @SerializedName("vaccine")
    @Expose
    private Boolean vaccine;
    @SerializedName("ingredients")
    @Expose
    private List<Ingredient> ingredients = null;
    /**
     * A list of Object, so each image entry arrives as whatever Gson's default adapter produces
     * for its JSON value, such as a String or a LinkedTreeMap.
     */
    @SerializedName("images")
    @Expose
    private List<Object> images = null;

    /**
     * Parsed like the other lists: Gson creates an ArrayList when the key holds an array and
     * leaves null when it is absent.
     */
    @SerializedName("hits")
    @Expose
    private List<Hit> hits=null;

    public List<Hit> getHits() {
        return hits;
    }

    public void setHits(List<Hit> hits) {
        this.hits = hits;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrescribableName() {
        return prescribableName;
    }

    public void setPrescribableName(String prescribableName) {
        this.prescribableName = prescribableName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Object getNdcProductCodes() {
        return ndcProductCodes;
    }

    public void setNdcProductCodes(Object ndcProductCodes) {
        this.ndcProductCodes = ndcProductCodes;
    }

    public List<String> getDpdCodes() {
        return dpdCodes;
    }

    public void setDpdCodes(List<String> dpdCodes) {
        this.dpdCodes = dpdCodes;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public Strength getStrength() {
        return strength;
    }

    public void setStrength(Strength strength) {
        this.strength = strength;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public Boolean getGeneric() {
        return generic;
    }

    public void setGeneric(Boolean generic) {
        this.generic = generic;
    }

    public Boolean getOtc() {
        return otc;
    }

    public void setOtc(Boolean otc) {
        this.otc = otc;
    }

    public Boolean getMixture() {
        return mixture;
    }

    public void setMixture(Boolean mixture) {
        this.mixture = mixture;
    }

    public Boolean getAllergen() {
        return allergen;
    }

    public void setAllergen(Boolean allergen) {
        this.allergen = allergen;
    }

    public Boolean getVaccine() {
        return vaccine;
    }

    public void setVaccine(Boolean vaccine) {
        this.vaccine = vaccine;
    }

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }

    public List<Object> getImages() {
        return images;
    }

    public void setImages(List<Object> images) {
        this.images = images;
    }

    /**
     * Returns the name, so a product without a name key yields null as its suggestion text.
     */
    @Override
    public String getSuggestionText() {
        return getName();
    }
    /**
     * Returns this same instance, so a chosen suggestion can be cast straight back to Product with
     * all its parsed fields.
     */
    @Override
    public SuggestionListItem getSuggestionListItem() {
        return this;
    }

}
