/*
 * Holds one player's stat line, with public fields and the @Parcel tag so Score$$Parcelable can
 * copy it. Counting stats are nullable Longs, while points and rebounds are kept as Strings.
 * isEqualTo compares two scores by their three Long counts only.
 */
package com.pelrito.checkerspick6.util.models;

import org.parceler.Parcel;

@Parcel
public class Score {
    /**
     * Nullable, and the parcel wrapper preserves null through a -1 marker.
     */
    public Long assists;
    public Long goals;
    public Long goodPlays;
    public String id;
    public String name;
    public int number;
    /**
     * Kept as text rather than a number, as is rebounds.
     */
    public String points;
    public String rebounds;
    public String url;
    public Long getAssists() {
        return assists;
    }

    public Long getGoals() {
        return goals;
    }

    public Long getGoodPlays() {
        return goodPlays;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getPoints() {
        return points;
    }

    public String getRebounds() {
        return rebounds;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Compares assists, goals and goodPlays with Long.equals, and ignores id, name, number,
     * points, rebounds and url. For example, counts of 3, 1, 0 against 3, 1, 0 return true even
     * for different players, and a mismatch in any one of the three returns false.
     */
    public boolean isEqualTo(Score anotherScore){
        if(this.getAssists().equals(anotherScore.getAssists())){
            if(this.getGoals().equals(anotherScore.getGoals())){
                if(this.getGoodPlays().equals(anotherScore.getGoodPlays())){
                    return true;
                }
            }
        }
        return false;
    }
    public void setAssists(Long assists) {
        this.assists = assists;
    }

    public void setGoals(Long goals) {
        this.goals = goals;
    }

    public void setGoodPlays(Long goodPlays) {
        this.goodPlays = goodPlays;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRebounds(String rebounds) {
        this.rebounds = rebounds;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
