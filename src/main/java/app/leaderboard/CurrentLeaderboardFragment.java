package app.leaderboard;

import app.base.UiUtils;

import org.parceler.Parcels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pelrito.checkerspick6.Pick6App;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.util.models.CurrentGameLeader;

import logging.Logger;

import java.util.ArrayList;

/**
 * Shows the current top-hundred leaderboard, with a header giving the signed-in user's rank
 * against the number of users playing tonight.
 */
public class CurrentLeaderboardFragment extends Fragment{

    private final String logTag = getClass().getSimpleName();
    private View rootView;
    private LeaderboardAdapter adapter;

    private DatabaseReference database;

    private FirebaseUser currentUser;
    private TextView topText;
    private ArrayList items, keys;
    private ValueEventListener activeUsersListener;

    ///// Lifecycle /////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);

        // Initialize reference to current user and root
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        rootView = inflater.inflate(R.layout.fragment_current_leaderboard, container, false);
        // Initialize reference to top text header
        topText = rootView.findViewById(R.id.textview_top_leaderboard);
        database = Pick6App.getInstance().getDatabase();
        // The lists must be restored before setupRecyclerView, which hands them to the adapter.
        restoreState(savedInstanceState);
        setupRecyclerView(rootView);
        // Subscribed only after topText is found, because the listener's callback writes to it
        // through updateUserRank.
        subscribeToUserCount();

        return rootView;
    }

    /**
     * Starts with empty lists unless both saved keys are present; one key on its own counts as no
     * saved state.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null ||
                !savedInstanceState.containsKey("SAVED_ADAPTER_ITEMS")
                || !savedInstanceState.containsKey("SAVED_ADAPTER_KEYS")) {
            items = new ArrayList<>();
            keys = new ArrayList<>();
        } else {
            items = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_ADAPTER_ITEMS"));
            keys = savedInstanceState.getStringArrayList("SAVED_ADAPTER_KEYS");
        }
    }

    private void subscribeToUserCount() {
        activeUsersListener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.error("setTopText : Failed : %s", databaseError.getMessage());
                UiUtils.showAuthError(rootView, databaseError);
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // Turn the current users playing tonight count into a string
                    String playingCount = String.valueOf(dataSnapshot.getValue());
                    // The count goes over as text and is shown exactly as String.valueOf formats
                    // it, so 4034 appears as "4034", without a separator.
                    updateUserRank(playingCount);
                } else {
                    Logger.debug("Snapshot Doesnt Exist!");
                }
            }
        };

        database.child("activeCurrentUsers/numberOfUsers").addValueEventListener(activeUsersListener);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Builds a new adapter on every resume, using the same items and keys lists, and replaces
        // the one set in onCreateView.
        setupRecyclerView(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The count listener writes to this view's header, so it goes with the view.
        database.child("activeCurrentUsers/numberOfUsers").removeEventListener(activeUsersListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // adapter is assigned by setupRecyclerView, which runs from onCreateView and onResume.
        super.onSaveInstanceState(outState);
        // Parcel the adapter's lists so they can be restored later
        outState.putParcelable("SAVED_ADAPTER_ITEMS", Parcels.wrap(adapter.getItemsList()));
        outState.putStringArrayList("SAVED_ADAPTER_KEYS", adapter.getKeysList());
    }


    ///// Setup /////

    /**
     * Sets up the recycler view with the query for the current top hundred leaders,
     * ordered by rank, and sets its layout to a single-column grid.
     */
    private void setupRecyclerView(View view){
        // Rows come from topHundredCurrent, ordered by each child's rank field.
        Query query = database.child("topHundredCurrent").orderByChild("rank");

        RecyclerView recyclerView = view.findViewById(R.id.fragment_current_leaders_recycler_view);

        adapter = new LeaderboardAdapter(
                query, CurrentGameLeader.class, items, keys);
        // A span count of 1 lays the grid out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 1));
        recyclerView.setAdapter(adapter);
    }

    ///// Database //////

    /**
     * Reads the current user's rank once, based on the id of the current user,
     * and shows it against the number of users playing tonight.
     * If the rank is 0, it shows 'unranked' instead.
     */
    public void updateUserRank(final String playingCount){
        // The rank is read from under the user read in onCreateView, so a signed-in user is needed
        // by this point.
        FirebaseDatabase.getInstance().getReference().child("userLevel").child(currentUser.getUid()).child("rank").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    // Get the snaphot's value and turn it into a string
                    String rank = dataSnapshot.getValue().toString();
                    // If the string is not null, numerize it and make sure its not zero
                    if (rank != null && Integer.parseInt(rank) != 0) {
                        // users rank in human format ie: 63 of 4,034 Playing Tonight
                        topText.setText(rank + " of " + playingCount + " Playing Tonight");
                    } else {
                        // A stored rank of 0 means the user has no place yet.
                        topText.setText(R.string.unranked);
                    }
                } else {
                    Logger.debug("setUserAllTimeRank skipping if statement");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
