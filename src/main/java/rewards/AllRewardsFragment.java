/*
 * Fetches rewards with Retrofit and keeps them in the fragment's own list, which an inner adapter
 * shows. onCreateView builds the list view and the service and then starts the first load, so the
 * service exists before any callback or tap uses it. Tapping a cell redeems that reward for the
 * current Firebase user. If the redeem response holds at least one reward, the first one's coupon
 * opens in RedeemedRewardActivity. Errors and empty answers end in a snackbar on the root view.
 */
package rewards;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.reward_store.RedeemedRewardActivity;
import com.pelrito.checkerspick6.reward_store.reward_api.RewardService;
import com.pelrito.checkerspick6.util.models.Reward;
import com.pelrito.checkerspick6.util.models.RewardPost;
import com.pelrito.checkerspick6.util.models.RewardResponse;
import com.pelrito.checkerspick6.util.models.UserRewardResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.base.AppConfig;
import app.base.UiUtils;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lists the rewards of the coupons API; tapping one redeems it for the signed-in user and opens
 * the redeemed coupon.
 */
public class AllRewardsFragment extends Fragment {

    /**
     * Root view kept for the snackbars that the network callbacks show.
     */
    private View rootView;
    private RewardService rewardService;
    /**
     * The adapter reads this list directly. Retrofit delivers its callbacks on the main thread, so
     * the callbacks change it there and then notify the adapter.
     */
    private final List<Reward> rewards = new ArrayList<>();
    /**
     * Created with the fragment, so it outlives any single view; onCreateView attaches it to each
     * new RecyclerView.
     */
    private final RewardAdapter adapter = new RewardAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_rewards, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.fragment_all_rewards_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // A new service is built each time the view is created, and Gson turns the JSON bodies
        // into the model classes.
        rewardService = new Retrofit.Builder()
                .baseUrl(AppConfig.couponsApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RewardService.class);
        loadRewards();
        return rootView;
    }

    private void loadRewards() {
        rewardService.getRewards().enqueue(new Callback<RewardResponse>() {
            @Override
            public void onResponse(Call<RewardResponse> call, Response<RewardResponse> response) {
                // A successful response with a null rewards list is shown as unavailable, the same
                // as an HTTP error.
                if (response.isSuccessful() && response.body().getRewardsList() != null) {
                    // Clearing first makes each load replace the list instead of adding to it, so
                    // a reload does not repeat rewards.
                    rewards.clear();
                    rewards.addAll(response.body().getRewardsList());
                    // The whole data set is reported as changed, because both the size and the
                    // contents may differ.
                    adapter.notifyDataSetChanged();
                } else {
                    UiUtils.showSnackBar(rootView, "Rewards are not available right now.");
                }
            }

            @Override
            public void onFailure(Call<RewardResponse> call, Throwable t) {
                Logger.error(t, "loadRewards : Failed");
                UiUtils.showSnackBar(rootView, "Network Connectivity Error");
            }
        });
    }

    private void redeem(Reward reward) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        RewardPost post = new RewardPost(reward.getId(), user.getDisplayName(), user.getUid(), user.getEmail());
        rewardService.redeemReward(post).enqueue(new Callback<UserRewardResponse>() {
            @Override
            public void onResponse(Call<UserRewardResponse> call, Response<UserRewardResponse> response) {
                // Only the first returned reward is opened. An empty list is treated like a
                // refusal.
                if (response.isSuccessful() && response.body().getRewardsList() != null
                        && !response.body().getRewardsList().isEmpty()) {
                    openRedeemedReward(response.body().getRewardsList().get(0).getCoupon());
                } else {
                    // The message names the reward from the tapped cell, which the callback
                    // captured.
                    UiUtils.showSnackBar(rootView, "Sorry! " + reward.getName() + " could not be redeemed.");
                }
            }

            @Override
            public void onFailure(Call<UserRewardResponse> call, Throwable t) {
                Logger.error(t, "redeem : Failed");
                UiUtils.showSnackBar(rootView, "Network Connectivity Error");
            }
        });
    }

    private void openRedeemedReward(Reward coupon) {
        Intent intent = new Intent(getActivity(), RedeemedRewardActivity.class);
        // The coupon's PDF link and name travel under the keys CouponPdf and CouponName, and the
        // receiving screen must read the same keys.
        intent.putExtra("CouponPdf", coupon.getPdfUrl());
        intent.putExtra("CouponName", coupon.getName());
        startActivity(intent);
    }

    /**
     * An inner class rather than a static one, so it can read the fragment's rewards list and call
     * redeem directly.
     */
    private class RewardAdapter extends RecyclerView.Adapter<RewardViewHolder> {
        @Override
        public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RewardViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item_reward, parent, false));
        }

        @Override
        public void onBindViewHolder(RewardViewHolder holder, int position) {
            Reward reward = rewards.get(position);
            holder.nameText.setText(reward.getName());
            holder.pointsText.setText(String.valueOf(reward.getPoints()));
            if (reward.getImageUrl() != null && !reward.getImageUrl().isEmpty()) {
                Picasso.get().load(reward.getImageUrl()).into(holder.rewardImage);
            }
            // The listener is replaced on every bind, so a recycled cell redeems the reward it now
            // shows and not an earlier one.
            holder.itemView.setOnClickListener(v -> redeem(reward));
        }

        @Override
        public int getItemCount() {
            return rewards.size();
        }
    }

    /**
     * Finds the three views once per inflated cell.
     */
    private static class RewardViewHolder extends RecyclerView.ViewHolder {
        final ImageView rewardImage;
        final TextView nameText;
        final TextView pointsText;

        RewardViewHolder(View itemView) {
            super(itemView);
            rewardImage = itemView.findViewById(R.id.grid_item_reward_image);
            nameText = itemView.findViewById(R.id.grid_item_reward_name);
            pointsText = itemView.findViewById(R.id.grid_item_reward_points);
        }
    }
}
