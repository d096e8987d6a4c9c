/*
 * Carries the coupon id, user name, user id and email for a reward request. It has no Gson
 * annotations, so its snake_case field names would become the JSON keys under default naming,
 * while the getters and setters expose camelCase names.
 */
package com.pelrito.checkerspick6.util.models;

public class RewardPost {
    private int coupon_id;
    /**
     * Three String fields share one declaration, and any of them may be null if passed as null.
     */
    private String user_name, user_id, email;

    public RewardPost(int coupon_id, String user_name, String user_id, String email) {
        this.coupon_id = coupon_id;
        this.user_name = user_name;
        this.user_id = user_id;
        this.email = email;
    }

    public int getCouponId() {
        return coupon_id;
    }

    public String getEmail() {
        return email;
    }

    public String getUserId() {
        return user_id;
    }

    public String getUserName() {
        return user_name;
    }

    public void setCouponId(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public void setUserName(String user_name) {
        this.user_name = user_name;
    }
}
