package com.pelrito.checkerspick6.util.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserRewardResponse {
    /**
     * Binds the "data" array of redeemed rewards. A response without that key leaves the list
     * null.
     */
    @SerializedName("data")
    List<RedeemedReward> getRewardsList;

    public UserRewardResponse(List<RedeemedReward> getRewardsList) {
        this.getRewardsList = getRewardsList;
    }

    public List<RedeemedReward> getGetRewardsList() {
        return getRewardsList;
    }

    public void setRewardList(List<RedeemedReward> getRewardsList) {
        this.getRewardsList = getRewardsList;
    }
}
