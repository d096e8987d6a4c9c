/*
 * Wraps the list of rewards that arrives under the JSON key data.
 */
package com.pelrito.checkerspick6.util.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardResponse {
    @SerializedName("data")
    List<Reward> rewardsList;

    public RewardResponse(List<Reward> rewardsList) {
        this.rewardsList = rewardsList;
    }

    public List<Reward> getRewardsList() {
        return rewardsList;
    }

    public void setRewardsList(List<Reward> rewardsList) {
        this.rewardsList = rewardsList;
    }
}
