package com.pelrito.checkerspick6.play_top_line;

import app.base.FirebaseListAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.Query;
import com.pelrito.checkerspick6.Pick6App;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.util.models.Score;

import java.util.ArrayList;

import logging.Logger;
import app.viewholder.PlayerViewHolder;

/**
 * This class implements a custom {@link RecyclerView} adapter for loading
 * players in a recycler view.
 */
public class PlayerAdapter extends FirebaseListAdapter<Score, RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * This interface defines how this class communicates player click action.
     */
    public interface OnPlayerClickListener {

        /**
         * Callback for when a player has been clicked
         *
         * @param player the clicked player
         */
        void onPlayerClick(Score player);
    }

    /** - - - - - FIELDS - - - - - */

    // This field is the "listener" for this class
    private final OnPlayerClickListener listener;

    // Context used to bind the view holders
    private Context context;
    /**
     * Holds the most recently bound player, shared across all rows.
     */
    private Score player;

    /** - - - - - INITIALIZATION - - - - - */

    /**
     * Creates the adapter for the given {@link Query}. The passed items and keys
     * are not handed on, so the data is always fetched from the query.
     *
     * @param listener receives player clicks
     * @param query the players to show
     * @param modelClass class of the items
     * @param items previously cached items
     * @param keys previously cached keys
     */
    public PlayerAdapter(OnPlayerClickListener listener, Query query, Class<Score> modelClass,
                         ArrayList<Score> items, ArrayList<String> keys) {
        super(query, modelClass, null, null);
        this.listener = listener;
    }

    /** - - - - - FIREBASE STUFF - - - - - */

    @Override
    protected void onItemAdded(Score item, String key, int index) {
        Logger.info("itemAdded");
    }

    @Override
    protected void onItemChanged(ArrayList<Score> items, Score oldItem, Score newItem, String key, int index) {
        Logger.info("itemChanged");
        // An unchanged item is skipped, so equal updates cause no redraw. Otherwise the
        // replacement is written at index and only that row is rebound.
        if (oldItem.isEqualTo(newItem)) {
            Logger.info("items are equal");
        }
        else {
            Logger.info("oldItem 3star : %s", oldItem.getGoodPlays());
            Logger.info("newItem 3star : %s", newItem.getGoodPlays());
            items.set(index, newItem);
            notifyItemChanged(index);
        }

    }

    @Override
    protected void onItemRemoved(Score item, String key, int index) {
        Logger.info("itemRemoved");
    }

    @Override
    protected void onItemMoved(Score item, String key, int oldIndex, int newIndex) {
        Logger.info("itemMoved");
    }

    /** - - - - - RECYCLER - - - - - */

    public void bindPlayer(PlayerViewHolder holder, int position) {

        context = Pick6App.getInstance();
        player = getItem(position);

        // The tag carries the Score to onClick, since one listener serves every row.
        holder.getItemView().setTag(player);

        holder.bind(context, player);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlayer((PlayerViewHolder) holder, position);
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item_player, parent, false);
        // The adapter itself is the click listener for every row, and the row's identity comes
        // from its tag.
        view.setOnClickListener(this);

        context = view.getContext();

        return new PlayerViewHolder(view);
    }

    @Override
    public void onClick(View view) {
        // A tag of another type lands in the catch, and the click is only logged.
        try {
            Score player = (Score) view.getTag();
            listener.onPlayerClick(player);
            Logger.info("onClick : %s", player.getName());
        }
        catch(ClassCastException e) {
            Logger.error(e, "onClick - could not cast as Score");
        }
    }
}
