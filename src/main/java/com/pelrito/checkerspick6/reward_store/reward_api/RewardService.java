/*
 * Retrofit interface for the coupon endpoints: GET coupons returns a RewardResponse, and POST
 * coupons/redeem sends a RewardPost as the request body and returns a UserRewardResponse.
 */
package com.pelrito.checkerspick6.reward_store.reward_api;

import com.pelrito.checkerspick6.util.models.RewardPost;
import com.pelrito.checkerspick6.util.models.RewardResponse;
import com.pelrito.checkerspick6.util.models.UserRewardResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RewardService {

    @GET("coupons")
    Call<RewardResponse> getRewards();

    @POST("coupons/redeem")
    Call<UserRewardResponse> redeemReward(@Body RewardPost rewardPost);
}
