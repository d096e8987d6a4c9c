/*
 * Shows the user's currently picked player with live goals, assists and good-play counts,
 * alongside the user's own points, rank and the number of active users, all read from Firebase
 * Realtime Database. onCreateView binds the views and, because playerId starts empty, calls
 * loadPlayerPath. That method reads the user's saved player ID once, builds playerPath and only
 * then starts the image load and the watch methods. Each watch stores its listener in a field so
 * onPause can detach it from the same path, and onResume re-attaches them once playerPath is
 * known. A pickEnabled flag, kept current by its own listener, decides whether the change-line
 * button may clear the pick and return to player selection.
 */
package com.pelrito.checkerspick6.play_top_line.picked_player;

import app.base.UiUtils;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelrito.checkerspick6.Pick6App;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.leaderboard.LeaderboardActivity;
import com.pelrito.checkerspick6.play_top_line.PickYourPlayerActivity;
import com.squareup.picasso.Picasso;

import me.grantland.widget.AutofitTextView;

import logging.Logger;

public class PickedPlayerFragment extends Fragment implements View.OnClickListener{

    /** - - - - - FIELDS - - - - - */

    private ImageView playerImage;
    private TextView assistsView;
    private TextView goalsView;
    private TextView starsView;
    private TextView pointsView;
    private AutofitTextView playersTonightView;
    private TextView rankView;
    /**
     * Set only by loadPlayerPath; it is the key of the picked player under
     * currentSelectedPlayers1.
     */
    private String playerId;
    private ImageView playersImage;
    private Button changeLineButton;
    private View rootView;
    private String userId;
    /**
     * Starts false in onCreateView and is then overwritten by every change of
     * currentGame/playerPickEnabled.
     */
    private Boolean pickEnabled;

    // Database paths
    private String playerPath;

    // Firebase
    private DatabaseReference database;
    /**
     * onCreateView calls getUid on this straight away, so the fragment needs a signed-in user.
     */
    private FirebaseUser currentUser;

    // Listeners
    private ValueEventListener assistsListener;
    private ValueEventListener goalsListener;
    private ValueEventListener goodPlaysListener;
    private ValueEventListener userPointsListener;
    private ValueEventListener playersTonightListener;
    private ValueEventListener userRankListener;
    /**
     * Each field keeps the exact object registered on a path, since removeEventListener only
     * detaches the instance it is given.
     */
    private ValueEventListener pickEnabledListener;

    /** - - - - - LIFECYCLE METHODS - - - - - */

    public void watchPickEnabled() {

        pickEnabledListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The listener fires once with the current value and again on every change, so the
                // flag follows the server for as long as it is attached.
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

    public void loadPlayerPath() {
        // A single read, so later changes to the saved pick do not reload the path while this
        // fragment lives.
        FirebaseDatabase.getInstance().getReference("userCurrentPickedPlayer")
                .child(currentUser.getUid()).child("playerID")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        playerId = dataSnapshot.getValue(String.class);
                        // Builds the player's node path: an ID of p7 gives
                        // currentSelectedPlayers1/p7, and each player watch appends a child such
                        // as /goals to it.
                        playerPath = "currentSelectedPlayers1/" + playerId;
                        Logger.info("Base_URL in getpickedPlayerURL(): %s", playerPath);

                        // start watches; onResume ran before the path was known, so the user's
                        // points, rank and players tonight start here too
                        loadPlayerImage();
                        watchAssists();
                        watchGoals();
                        watchGoodPlays();
                        watchUserPoints();
                        watchUserRank();
                        watchPlayersTonight();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On a first load playerPath is still null here, so the log shows only
                        // what an earlier read left.
                        Logger.info("on Cancel Base_URL in getpickedPlayerURL(): %s", playerPath);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // One listener serves two views, so the clicked view is compared by identity to choose the
        // action.
        if (view == changeLineButton) {
            // Check if can CHOOSE PLAYER now
            if (pickEnabled) {
                // Picking is open, so the stored pick's playerID is overwritten with the string
                // "false" before the user is returned to player selection.
                String userid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                FirebaseDatabase.getInstance().getReference("userCurrentPickedPlayer")
                        .child(userid).child("playerID").setValue("false");
                Intent intent = new Intent(getActivity().getApplicationContext(),
                        PickYourPlayerActivity.class);
                // If a PickYourPlayerActivity is already in the task, CLEAR_TOP finishes the
                // activities above it, this one included, rather than stacking a second copy on
                // top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                // While picking is paused the button only shows this message and leaves the pick
                // unchanged.
                UiUtils.showSnackBar(rootView, "Goal scored. Updating stats!");
            }
        } else if (view == playersImage) {
            openLeaderboard();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_picked_player, container, false);

        // Firebase
        database = Pick6App.getInstance().getDatabase();
        // Views
        playerImage = rootView.findViewById(R.id.fragment_player_image);
        assistsView = rootView.findViewById(R.id.fragment_player_assist);
        goalsView = rootView.findViewById(R.id.fragment_player_goals);
        starsView = rootView.findViewById(R.id.fragment_player_stars);
        pointsView = rootView.findViewById(R.id.fragment_game_stats_my_points);
        playersTonightView = rootView.findViewById(R.id.fragment_game_stats_players_tonight);
        rankView = rootView.findViewById(R.id.fragment_game_stats_stadium_rank);
        changeLineButton = rootView.findViewById(R.id.changeLineButton);
        playersImage = rootView.findViewById(R.id.playersImage);
        // Add click listeners
        playersImage.setOnClickListener(this);
        changeLineButton.setOnClickListener(this);
        // Firebase objects
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // userId fixes the paths of the points and rank listeners, and onPause rebuilds the same
        // strings to detach them.
        userId = currentUser.getUid();
        // Picking counts as paused until the listener below reports the server value.
        pickEnabled = false;

        // Logic to set player paths
        if (playerId != null) {
            // Reached only when playerId was already set; a new instance starts with it null and
            // takes the loadPlayerPath branch.
            playerPath = "currentSelectedPlayers1/" + playerId;
        } else {
            // Asynchronous: the path and all the player watches are set up in its callback, after
            // this method has returned.
            loadPlayerPath();
        }
        // Add watch for changes in picking process
        watchPickEnabled();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remove listeners
        loadPlayerImage();
        // Each removal is built from the same path string its watch method used; a listener field
        // that is still null means that watch never started, so it is skipped.
        if (assistsListener != null) database.child(playerPath + "/assists").removeEventListener(assistsListener);
        if (goalsListener != null) database.child(playerPath + "/goals").removeEventListener(goalsListener);
        if (goodPlaysListener != null) database.child(playerPath + "/goodPlays").removeEventListener(goodPlaysListener);
        if (userPointsListener != null) database.child("currentGameUserPoints/" + userId).removeEventListener(userPointsListener);
        if (playersTonightListener != null) database.child("activeCurrentUsers/numberOfUsers").removeEventListener(playersTonightListener);
        if (userRankListener != null) database.child("currentGameUserRank/" + userId).removeEventListener(userRankListener);
        // pickEnabledListener needs no null test because watchPickEnabled sets it in onCreateView,
        // which runs before any onPause.
        database.child("currentGame/playerPickEnabled").removeEventListener(pickEnabledListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the path may still be loading, and loadPlayerPath then starts the
        // watches itself; after a pause, this re-attaches what onPause removed.
        if (playerPath != null) {
            loadPlayerImage();
            watchAssists();
            watchGoals();
            watchGoodPlays();
            watchUserPoints();
            watchUserRank();
            watchPlayersTonight();
            watchPickEnabled();
        }
    }

    public void openLeaderboard() {
        startActivity(new Intent(getActivity().getApplicationContext(), LeaderboardActivity.class));
    }

    /** - - - - - "WATCH" METHODS (LOAD DATA) - - - - - */

    /**
     * Loads the picked player's image once.
     */
    public void loadPlayerImage() {
        // A single read, so a changed picture URL shows up only on the next load.
        database.child(playerPath + "/url").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    // Picasso fetches the URL asynchronously and puts the image into playerImage
                    // when it arrives.
                    Picasso.get().load(dataSnapshot.getValue().toString()).into(playerImage);
                    Logger.info("setPlayerImage : %s", dataSnapshot.getValue().toString());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.warn("setPlayerImage : %s", databaseError.getMessage());
                UiUtils.handleDbError(rootView, databaseError);
            }
        });
    }

    public void watchAssists() {
        assistsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A null value means the node is absent, so the text keeps whatever it showed
                // before.
                if (dataSnapshot.getValue() != null) {
                    assistsView.setText(dataSnapshot.getValue().toString());
                    Logger.info("watchPlayerAssists : %s", dataSnapshot.getValue().toString());
                } else {
                    Logger.info("WatchPlayerAssists:  NULL");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.warn("watchPlayerAssists : Failed : %s", databaseError.getMessage());
                UiUtils.handleDbError(rootView, databaseError);
            }
        };
        Logger.info("Base_URL assists: %s", playerPath);

        // Each change under the player's assists node replaces the text with the stored value as
        // it is, so a stored 2 shows as "2".
        database.child(playerPath + "/assists")
                .addValueEventListener(assistsListener);
    }

    public void watchGoals() {
        goalsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    goalsView.setText(dataSnapshot.getValue().toString());
                    Logger.info("watchPlayerGoals : %s", dataSnapshot.getValue().toString());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.warn("watchPlayerAssists : Failed : %s", databaseError.getMessage());
                UiUtils.handleDbError(rootView, databaseError);
            }
        };
        Logger.info("Base_URL Goals: %s", playerPath);

        // Goals follow the same pattern as assists, on their own child of playerPath.
        database.child(playerPath + "/goals")
                .addValueEventListener(goalsListener);
    }


    public void watchGoodPlays() {
        goodPlaysListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    starsView.setText(dataSnapshot.getValue().toString());
                    Logger.info("watchPlayerThreeStarPlays : %s", dataSnapshot.getValue().toString());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.warn("watchPlayerThreeStarPlays : %s", databaseError.getMessage());
                UiUtils.handleDbError(rootView, databaseError);
            }
        };
        Logger.info("Base_URL goodPlays: %s", playerPath);

        database.child(playerPath + "/goodPlays")
                .addValueEventListener(goodPlaysListener);
    }


    public void watchPlayersTonight() {
        playersTonightListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    // The cast relies on the database client returning whole numbers as Long; a
                    // value stored as another type would throw ClassCastException in this
                    // callback.
                    final long match = (long) dataSnapshot.getValue();
                    playersTonightView.setText(String.valueOf(match));
                    Logger.info("watchPlayersTonight : %d", match);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.warn("watchPlayersTonight : %s", databaseError.getMessage());
                UiUtils.handleDbError(rootView, databaseError);
            }
        };

        // This count is the same for all users and does not depend on playerPath.
        database.child("activeCurrentUsers/numberOfUsers")
                .addValueEventListener(playersTonightListener);
    }

    public void watchUserPoints() {
        userPointsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    final long points = (long) dataSnapshot.getValue();
                    pointsView.setText(String.valueOf(points));
                    Logger.info("watchUserPoints : %d", points);

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.warn("watchUserPoints : Failed : %s", databaseError.getMessage());
                UiUtils.handleDbError(rootView, databaseError);
            }
        };

        // Keyed by the user's own ID, so these points belong to the user rather than to the picked
        // player.
        database.child("currentGameUserPoints/" + userId)
                .addValueEventListener(userPointsListener);
    }

    public void watchUserRank() {
        userRankListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    final long rank = (long) dataSnapshot.getValue();
                    // The rank is shown with a trailing slash, so a stored 3 appears as "3/".
                    rankView.setText(String.valueOf(rank) + "/");
                    Logger.info("watchUserRank : %d", rank);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.warn("watchUserRank : Failed : %s", databaseError.getMessage());
                UiUtils.handleDbError(rootView, databaseError);
            }
        };

        // Like the points path, the rank path depends only on userId.
        database.child("currentGameUserRank/" + userId)
                .addValueEventListener(userRankListener);
    }

}
