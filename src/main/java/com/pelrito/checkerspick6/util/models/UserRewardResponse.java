/*
 * Wraps a user's redeemed rewards, which arrive as a list of RedeemedReward under the JSON key
 * data.
 */
package com.pelrito.checkerspick6.util.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserRewardResponse {
    @SerializedName("data")
    List<RedeemedReward> rewardsList;

    public UserRewardResponse(List<RedeemedReward> rewardsList) {
        this.rewardsList = rewardsList;
    }

    public List<RedeemedReward> getRewardsList() {
        return rewardsList;
    }

    public void setRewardsList(List<RedeemedReward> rewardsList) {
        this.rewardsList = rewardsList;
    }
}
