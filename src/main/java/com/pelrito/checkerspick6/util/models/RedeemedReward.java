/*
 * Holds one redeemed coupon record in a form Gson can fill. Its @SerializedName tags map
 * snake_case JSON keys such as created_at onto camelCase fields. The @Parcel tag lets
 * RedeemedReward$$Parcelable copy it field by field, which is why the fields are package-private
 * rather than private.
 */
package com.pelrito.checkerspick6.util.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class RedeemedReward {
    Reward coupon;
    /**
     * Also unannotated, so it binds to the JSON key id.
     */
    int id;
    @SerializedName("created_at")
    String createdAt;
    @SerializedName("is_redeemed")
    boolean isRedeemed;
    @SerializedName("user_name")
    String userName;
    @SerializedName("user_id")
    String userId;
    @SerializedName("object_type")
    String objectType;

    /**
     * Parameter order differs from field order, with objectType first and the coupon fourth.
     */
    public RedeemedReward(String objectType, int id, boolean isRedeemed, Reward coupon, String createdAt, String userName, String userId) {
        this.coupon = coupon;
        this.id = id;
        this.isRedeemed = isRedeemed;
        this.objectType = objectType;
        this.createdAt = createdAt;
        this.userName = userName;
        this.userId = userId;
    }

    /**
     * RedeemedReward$$Parcelable.read relies on this constructor to create an empty instance
     * before assigning each field.
     */
    public RedeemedReward() {
    }

    public Reward getCoupon() {
        return coupon;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isRedeemed() {
        return isRedeemed;
    }

    public void setCoupon(Reward coupon) {
        this.coupon = coupon;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRedeemed(boolean isRedeemed) {
        this.isRedeemed = isRedeemed;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
