/*
 * Describes a badge as a Parceler model and carries the Realtime Database flows that award badges
 * to the current user. Redeeming a code runs findBadgeByCode, then userHasBadge, then
 * addBadgeToUser. Check-ins run getUserBadges, then awardCheckinBadges, then addBadgeToUser. Each
 * read is a single-value listener, so each step runs inside the previous step's callback and
 * nothing returns a result to the caller. An award writes the badge under userBadges/<uid>/<key>
 * and adds its points to three per-user counters through PointsTransactions.addPoints.
 */
package com.pelrito.checkerspick6.util.models;

import app.base.PointsTransactions;
import app.base.UiUtils;

import android.view.View;

import logging.Logger;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class Badge {
    String name;
    String secretCode;
    String id;
    String url;
    long points;

    /**
     * The no-argument constructor lets DataSnapshot.getValue(Badge.class) create instances before
     * it fills the fields.
     */
    public Badge() {
    }

    public Badge(String id, String name, long points, String url, String secretCode) {
        this.id = id;
        this.name = name;
        this.points = points;
        this.url = url;
        this.secretCode = secretCode;
    }

    /**
     * The key choice matters: a secret-code key is what userHasBadge later tests with hasChild, so
     * a code redeemed twice is detected.
     */
    private static void addBadgeToUser(String id, Badge badge, boolean isSecret) {

        // Secret badges are stored under their secret code, others under their id
        if (isSecret) {
            Logger.log("BADGEID: %s", badge.getId());
            FirebaseDatabase.getInstance().getReference().child("userBadges/" + id + "/" + badge.getSecretCode()).setValue(badge);
            Logger.log("Set Secret Id");
        } else {
            FirebaseDatabase.getInstance().getReference().child("userBadges/" + id + "/" + badge.getId()).setValue(badge);
        }

        Logger.log("addBadgeToUser : %s; points %d: ", badge.getName(), badge.getPoints());

        // All three counters get the same increment; for example, a 50-point badge raises points,
        // totalPoints and badgePoints by 50 each. These are separate writes, issued independently
        // of the setValue above.
        PointsTransactions.addPoints(FirebaseDatabase.getInstance().getReference("userPoints").child(id).child("points"), badge.getPoints());
        PointsTransactions.addPoints(FirebaseDatabase.getInstance().getReference("userLevel").child(id).child("totalPoints"), badge.getPoints());
        PointsTransactions.addPoints(FirebaseDatabase.getInstance().getReference("userPointsHistory").child(id).child("badgePoints"), badge.getPoints());
    }

    /**
     * Matches each badge under currentGame/currentBadges against the given names by name. A null
     * list treats every current badge as new. Requires a signed-in user, because the uid is taken
     * from the user read before the listener is added.
     */
    public static void awardCheckinBadges(ArrayList<String> checkinBadgeNames) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase.getInstance().getReference("currentGame").child("currentBadges").addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onCancelled(DatabaseError error) {
                // A read failure is dropped without logging, and nothing is awarded.
                return;
            }

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {

                if (snapshot.exists()) {
                    for (com.google.firebase.database.DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        Badge badge = dataSnapshot.getValue(Badge.class);
                        if (checkinBadgeNames != null) {
                            if (checkinBadgeNames.contains(badge.getName())) {
                                Logger.log("User already has : %s", badge.getName());
                                PointsTransactions.addPoints(FirebaseDatabase.getInstance().getReference("userPoints").child(user.getUid()).child("points"), badge.getPoints());
                                PointsTransactions.addPoints(FirebaseDatabase.getInstance().getReference("userLevel").child(user.getUid()).child("totalPoints"), badge.getPoints());
                                PointsTransactions.addPoints(FirebaseDatabase.getInstance().getReference("userPointsHistory").child(user.getUid()).child("badgePoints"), badge.getPoints());
                            } else {
                                addBadgeToUser(user.getUid(), badge, false);
                                Logger.log("awardCheckinBadge : %s; Points : %d", badge.getName(), badge.getPoints());
                            }
                        } else {
                            addBadgeToUser(user.getUid(), badge, false);
                            Logger.log("awardCheckinBadge : %s; Points : %d", badge.getName(), badge.getPoints());
                        }
                    }
                }
            }
        });
    }

    /**
     * Collects the names of badges the user already holds, then passes them to awardCheckinBadges.
     * An empty result still triggers the awarding, with an empty list.
     */
    public static void getUserBadges() {
        ArrayList<String> badgeNames = new ArrayList<>();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase.getInstance().getReference().child("userBadges").child(user.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onCancelled(DatabaseError error) {
                Logger.logError("userHasCheckinBadge : Failed : %s", error.getMessage());
            }

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {

                if (snapshot.exists()) {
                    for (com.google.firebase.database.DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        Badge badge = dataSnapshot.getValue(Badge.class);
                        badgeNames.add(badge.getName());
                        Logger.log("userHasCheckinBadge : %s ", badge.getName());
                    }
                }

                // Runs only after a successful read; onCancelled awards nothing.
                awardCheckinBadges(badgeNames);
                Logger.log("getUserBadges : awardCheckinBadges called");

            }
        });
    }

    /**
     * Looks for a child keyed by the badge's secret code, matching the key addBadgeToUser uses for
     * secret badges, and awards the badge only when that child is absent.
     */
    private void userHasBadge(View view, DatabaseReference firebaseRef, Badge badge) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        firebaseRef.child("userBadges").child(user.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onCancelled(DatabaseError error) {
                Logger.logError("userHasBadge : Failed : %s", error.getMessage());
            }

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {

                if (snapshot.hasChild(badge.getSecretCode())) {
                    UiUtils.showSnackBar(view, "You already have the " + badge.getName() + " badge!");
                    Logger.log("userHasBadge : %s", badge.getName());
                } else {
                    addBadgeToUser(user.getUid(), badge, true);
                    Logger.log("userHasBadge : false");
                }
            }

        });

    }

    /**
     * Reads badges/<code> under the given reference. A hit is passed to userHasBadge with the same
     * view and reference; a miss shows an invalid-code snackbar on that view.
     */
    public void findBadgeByCode(View view, DatabaseReference firebaseRef, String code) {

        firebaseRef.child("badges/" + code).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onCancelled(DatabaseError error) {
                Logger.logError("findBadgeByCode : Failed : %s", error.getMessage());
            }

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {

                if (snapshot.exists()) {
                    Badge badge = snapshot.getValue(Badge.class);
                    Logger.log("findBadgeByCode : %s", badge.getName());
                    userHasBadge(view, firebaseRef, badge);
                } else {
                    UiUtils.showSnackBar(view, "Sorry! That's not a valid badge code.");
                    Logger.log("findBadgeByCode : Invalid : %s", code);
                }
            }
        });
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getPoints() {
        return points;
    }

    public String getSecretCode() {
        return secretCode;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public void setSecretCode(String secretCode) {
        this.secretCode = secretCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
