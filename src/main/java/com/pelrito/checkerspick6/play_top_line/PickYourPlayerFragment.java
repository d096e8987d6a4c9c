package com.pelrito.checkerspick6.play_top_line;

import app.base.PointsTransactions;
import app.base.UiUtils;

import org.parceler.Parcels;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.play_top_line.picked_player.PickedPlayerActivity;
import com.pelrito.checkerspick6.util.models.Score;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logging.Logger;

/**
 * The fragment where the user chooses their player
 *
 */
public class PickYourPlayerFragment extends Fragment implements PlayerAdapter.OnPlayerClickListener {

    private final String tag = this.getClass().getSimpleName();

    /** - - - - - FIELDS - - - - - */

    private View rootView;
    private DatabaseReference database;

    // Listeners
    private ValueEventListener pickEnabledListener;

    // Data
    private Boolean pickEnabled;

    /**
     * items and keys are handed to the adapter, so restoreState must fill them before
     * setupRecycler runs.
     */
    private ArrayList<Score> items;
    private ArrayList<String> keys;

    private PlayerAdapter adapter;

    /** - - - - - LIFECYCLE METHODS - - - - - */

    private void restoreState(Bundle savedState) {
        // Both saved keys are required. If either is missing, both lists start empty, so saved and
        // fresh data are never mixed.
        if (savedState != null && savedState.containsKey("SAVED_ADAPTER_ITEMS") && savedState.containsKey("SAVED_ADAPTER_KEYS")) {
            // items full of data. Use it to avoid refetching
            items = Parcels.unwrap(savedState.getParcelable("SAVED_ADAPTER_ITEMS"));
            // add keys
            keys = savedState.getStringArrayList("SAVED_ADAPTER_KEYS");
        } else {
            // Else create new empty lists
            items = new ArrayList<>();
            keys = new ArrayList<>();
        }
    }

    /** - - - - - RECYCLER - - - - - */

    private void setupRecycler(View rootView) {
        // Set up the adapter with the players reference
        DatabaseReference playersRef = database.child("currentSelectedPlayers1");
        RecyclerView recycler = rootView.findViewById(R.id.activity_pick_your_player_recycler_view);
        // Where player is clicked
        adapter = new PlayerAdapter(this, playersRef, Score.class, items, keys);

        // Two players per row.
        recycler.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));

        recycler.setAdapter(adapter);
    }

    /** - - - - - ONCLICK - player clicked - - - - - */

    @Override
    public void onPlayerClick(Score player) {
        // First ensure the user can pick currently
        if (pickEnabled) {
            // The user is read at click time and must be signed in.
            final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

            Logger.info("onPlayerClicked : player id : %s; playerName : %s", player.getId(), player.getName());

            // The save and the count update are started without waiting for either write to
            // finish, and the next screen opens at once.
            savePick(user.getUid(), player);
            incrementPicks(user.getUid());

            // Open activity which shows user picked player
            Intent pickedIntent = new Intent(rootView.getContext(), PickedPlayerActivity.class);
            pickedIntent.putExtra("playerId", player.getName());
            // CLEAR_TOP finishes any activities above an existing PickedPlayerActivity in the
            // task, so repeated picks do not stack copies.
            pickedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(pickedIntent);
        } else {
            Logger.info("onPlayerClicked : player pick disabled");
            UiUtils.showSnackBar(rootView, "Picking is paused! Please wait to choose or change your pick");
        }
    }

    /**
     * The flag is replaced on every change until onPause removes the listener. It stays false from
     * onCreateView until the first snapshot arrives, so early clicks show the paused message.
     */
    public void watchPickEnabled() {

        pickEnabledListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                pickEnabled = dataSnapshot.getValue(boolean.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        FirebaseDatabase.getInstance()
                .getReference("currentGame")
                .child("playerPickEnabled")
                .addValueEventListener(pickEnabledListener);
    }

    /**
     * Saves the selected player as the user's current pick in firebase
     *
     * @param userId id of the current user
     * @param selectedPlayer the player that was selected
     */
    public void savePick(final String userId, Score selectedPlayer) {
        Map<String, Object> playerHashMap = new HashMap<String, Object>();
        // The picked-player screen appends playerID to "currentSelectedPlayers1/" to find this
        // player's stats, so it must match the node key under currentSelectedPlayers1.
        playerHashMap.put("playerID", selectedPlayer.getName());
        playerHashMap.put("playerName", selectedPlayer.getName());
        playerHashMap.put("playerNumber", selectedPlayer.getNumber());

        FirebaseDatabase.getInstance()
                .getReference("userCurrentPickedPlayer")
                .child(userId)
                .setValue(playerHashMap);
    }

    /**
     * Gets current picks, increments by 1
     *
     * @param userId id of the current user
     */
    public void incrementPicks(final String userId) {

        // Adds one to numOfPicks in a transaction, so a stored 3 becomes 4 even when two picks
        // land at once.
        final DatabaseReference userActiveReference = FirebaseDatabase.getInstance()
                .getReference("userIsActive")
                .child(userId);

        PointsTransactions.addPoints(userActiveReference.child("numOfPicks"), 1L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_pick_your_player, container, false);

        // Restore any relevant data from a previous instance
        restoreState(savedInstanceState);

        // Get database reference
        database = FirebaseDatabase.getInstance().getReference();

        // Picking counts as disabled until onResume's listener reads the flag
        pickEnabled = false;

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop listeners
        if (pickEnabledListener != null && adapter != null) {
            // database is the root reference, so this path is the same node that watchPickEnabled
            // listened on. Removal matches by node and listener.
            database.child("currentGame/playerPickEnabled").removeEventListener(pickEnabledListener);
            adapter.stopListening();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Add a firebase listener to watch if picking is enabled/disabled; onPause removes it
        watchPickEnabled();
        // Set up the recycler and a new adapter, which listens until onPause stops it
        setupRecycler(rootView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the items and keys object(s) in adapter
        outState.putParcelable("SAVED_ADAPTER_ITEMS", Parcels.wrap(adapter.getItemsList()));
        // adapter is created in onResume, so this is reached only after the fragment has resumed.
        outState.putStringArrayList("SAVED_ADAPTER_KEYS", adapter.getKeysList());
    }

}
