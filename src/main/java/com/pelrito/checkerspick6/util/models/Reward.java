/*
 * Describes one reward or coupon offer as Gson decodes it. Every field has an explicit
 * @SerializedName, for example number_available to numberAvailable and pdf_url to pdfUrl. The
 * @Parcel tag lets Reward$$Parcelable copy the package-private fields directly. RedeemedReward
 * embeds an instance as its coupon field.
 */
package com.pelrito.checkerspick6.util.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Reward {
    @SerializedName("id")
    int id;
    @SerializedName("image_url")
    String imageUrl;
    @SerializedName("inactive")
    boolean inactive;
    @SerializedName("name")
    String name;
    /**
     * Held as a long, so JSON numbers beyond the int range still fit.
     */
    @SerializedName("number_available")
    long numberAvailable;
    @SerializedName("object_type")
    String objectType;
    @SerializedName("pdf_url")
    String pdfUrl;
    /**
     * Also a long, and the parcel wrapper writes it with writeLong.
     */
    @SerializedName("points")
    long points;
    @SerializedName("single_use")
    boolean singleUse;

    /**
     * Sets all nine fields. Its parameter order matches the field declarations and differs from
     * the order in which the parcel wrapper reads them.
     */
    public Reward(int id, String imageUrl, boolean inactive, String name, long numberAvailable, String objectType, String pdfUrl, long points, boolean singleUse) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.inactive = inactive;
        this.name = name;
        this.numberAvailable = numberAvailable;
        this.objectType = objectType;
        this.pdfUrl = pdfUrl;
        this.points = points;
        this.singleUse = singleUse;
    }

    /**
     * Reward$$Parcelable.read creates an empty Reward through this constructor and then sets each
     * field.
     */
    public Reward() {
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public long getNumberAvailable() {
        return numberAvailable;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public long getPoints() {
        return points;
    }

    public boolean isInactive() {
        return inactive;
    }

    public boolean isSingleUse() {
        return singleUse;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberAvailable(long numberAvailable) {
        this.numberAvailable = numberAvailable;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public void setSingleUse(boolean singleUse) {
        this.singleUse = singleUse;
    }
}
