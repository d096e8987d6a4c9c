package com.pelrito.checkerspick6.util.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardResponse {
    /**
     * Binds the "data" array. If the key is missing, the list stays null rather than empty.
     */
    @SerializedName("data")
    List<Reward> getRewardsList;

    public RewardResponse(List<Reward> getRewardsList) {
        this.getRewardsList = getRewardsList;
    }

    public List<Reward> getGetRewardsList() {
        return getRewardsList;
    }

    public void setGetRewardsList(List<Reward> getRewardsList) {
        this.getRewardsList = getRewardsList;
    }
}
