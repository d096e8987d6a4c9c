/*
 * Parceler model for one leaderboard entry, holding a username, points and rank.
 */
package com.pelrito.checkerspick6.util.models;

import org.parceler.Parcel;

@Parcel
public class CurrentGameLeader {
    public String username;
    public long rank;
    public long points;

    public CurrentGameLeader() {
    }

    /**
     * The constructor's parameter order is name, points, rank.
     */
    public CurrentGameLeader(String userName, long points, long rank) {
        this.points = points;
        this.rank = rank;
        this.username = userName;
    }

    public String getName() {
        return username;
    }

    /**
     * These getters box the primitive fields, so they never return null.
     */
    public Long getPoints() {
        return points;
    }

    public Long getRank() {
        return rank;
    }

}
