package com.pelrito.checkerspick6.reward_store.reward_api;

public interface RewardService {

}
