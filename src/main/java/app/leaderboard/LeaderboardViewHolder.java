/*
 * Holds the views of one leaderboard row, looked up once when the holder is built, and fills them
 * from a CurrentGameLeader in bind. The adapter reaches the top layout through getTopLayout to tag
 * it and attach its click listener.
 */
package app.leaderboard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.util.models.CurrentGameLeader;

import logging.Logger;

public class LeaderboardViewHolder extends RecyclerView.ViewHolder {

    private final String logTag = getClass().getSimpleName();

    private TextView titleText;
    private TextView rankText;
    private TextView pointsText;
    private View topLayout;

    public LeaderboardViewHolder(View itemView) {
        super(itemView);
        rankText = itemView.findViewById(R.id.grid_item_rank);
        titleText = itemView.findViewById(R.id.grid_item_leaderboard_title);
        pointsText = itemView.findViewById(R.id.grid_item_leaderboard_points);
        topLayout = itemView.findViewById(R.id.grid_item_leaderboard_top_layout);
    }

    public View getTopLayout(){return topLayout;}

    // Used by RecyclerView adapters to populate views with values
    public void bind(Context context, CurrentGameLeader leader) {
        // Tagging the row root with the entry lets a click handler read it back from the view.
        itemView.setTag(leader);
        Logger.debug("populateRewards : %s", leader.getRank());
        titleText.setText(leader.getName());
        // Converting to text keeps a numeric value from reaching the setText overload that takes a
        // resource id.
        pointsText.setText(String.valueOf(leader.getPoints()));
        rankText.setText(String.valueOf(leader.getRank()));
    }
}
