/*
 * Binds leaderboard entries from a Firebase query to rows inflated from grid_item_leaderboard.
 * onCreateViewHolder inflates each row and registers this adapter as the click listener on both
 * the row root and its top layout. onBindViewHolder fetches the entry for a position, stores it as
 * the top layout's tag and passes it to LeaderboardViewHolder.bind. The add, move and remove
 * callbacks only log, while the change callback also swaps the new entry into the list and
 * refreshes that row.
 */
package app.leaderboard;

import app.base.FirebaseListAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.Query;
import com.pelrito.checkerspick6.Pick6App;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.util.models.CurrentGameLeader;
import com.pelrito.checkerspick6.util.models.Reward;

import logging.Logger;

import java.util.ArrayList;

public class LeaderboardAdapter extends FirebaseListAdapter<CurrentGameLeader, LeaderboardViewHolder>
        implements View.OnClickListener{

    private CurrentGameLeader selectedLeader;

    /**
     * The items and keys arguments are not passed on; the superclass receives the query, the model
     * class and null for both lists.
     */
    public LeaderboardAdapter(Query ref, Class<CurrentGameLeader> modelClass, ArrayList items, ArrayList keys) {
        super(ref, modelClass, null, null);
    }

    @Override
    protected void onItemAdded(CurrentGameLeader item, String key, int position) {
        Logger.debug("ITEM ADDED");
    }

    @Override
    protected void onItemChanged(ArrayList items, CurrentGameLeader oldItem, CurrentGameLeader newItem, String key, int position) {
        // Replacing the entry in place makes getItem(position) return the new value on rebind, and
        // notifyItemChanged redraws just that row instead of the whole list.
        items.set(position, newItem);
        notifyItemChanged(position);
        Logger.debug("ITEM CHANGED");
    }

    @Override
    protected void onItemMoved(CurrentGameLeader item, String key, int oldPosition, int newPosition) {
        Logger.debug("ITEM MOVED");
    }

    @Override
    protected void onItemRemoved(CurrentGameLeader item, String key, int position) {
        Logger.debug("ITEM REMOVED");
    }

    @Override
    public void onBindViewHolder(LeaderboardViewHolder holder, int position) {
        // Holds only the entry of the most recently bound row, because each bind overwrites it.
        selectedLeader = getItem(position);
        View layout = holder.getTopLayout();
        // Place the retrieved leader into the layout's tag
        layout.setTag(selectedLeader);
        // Update item view using bind
        holder.bind(Pick6App.getInstance(), selectedLeader);
    }

    @Override
    public LeaderboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_leaderboard, parent, false);
        // Set listener
        view.setOnClickListener(this);
        // Initialize ViewHolder instance
        LeaderboardViewHolder holder = new LeaderboardViewHolder(view);
        // Set ClickListener to top layout
        holder.getTopLayout().setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        // Get viewSelected object and cast it into a reward if its a reward
        if(v.getTag() instanceof Reward){
            Reward viewSelected = (Reward)v.getTag();
        }
    }
}
