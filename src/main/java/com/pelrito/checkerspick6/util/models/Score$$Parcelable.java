/*
 * Wraps a Score so Android can carry it in a Parcel, following the same handle scheme as the
 * reward wrappers. write registers each new Score in the IdentityCollection and emits its handle,
 * then the fields in a fixed order. read consumes them in that same order. The three nullable Long
 * fields each carry a leading marker int so null survives the round trip.
 */
package com.pelrito.checkerspick6.util.models;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

public class Score$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelrito.checkerspick6.util.models.Score>
{

    /**
     * The wrapped Score, exposed unchanged through getParcel.
     */
    private Score score$$0;

    public Score$$Parcelable(Score score)
    {
        score$$0 = score;
    }

    public int describeContents()
    {
        return 0;
    }

    public Score getParcel()
    {
        return score$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(score$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Supplies Android with new wrappers, and each createFromParcel decodes with a fresh identity
     * map.
     */
    private static class Creator
        implements android.os.Parcelable.Creator<Score$$Parcelable>
    {

        public Score$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Score$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Score$$Parcelable[] newArray(int size)
        {
            return new Score$$Parcelable[size];
        }

        private Creator()
        {
        }

    }


    /**
     * Resolves a known handle to the instance built earlier in this parcel, and throws if that
     * instance is still only reserved.
     */
    public static Score read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (Score)identityMap.get(identity);
        }
        // Reserve a handle first so nested references to this instance can be resolved
        int reservation = identityMap.reserve();
        Score score = new Score();
        identityMap.put(reservation, score);
        // number is a primitive int, so it needs no null marker, unlike the Long fields below.
        score.number = parcel.readInt();
        score.rebounds = parcel.readString();
        // A negative marker means the nullable value was written as null
        Long assists;
        Long goals;
        Long goodPlays;
        // For example, assists of 7 arrives as the int 1 followed by the long 7, while null
        // arrives as the int -1 alone, so no long is read after it.
        if(parcel.readInt() < 0)
            assists = null;
        else
            assists = Long.valueOf(parcel.readLong());
        score.assists = assists;
        score.name = parcel.readString();
        score.id = parcel.readString();
        score.url = parcel.readString();
        if(parcel.readInt() < 0)
            goals = null;
        else
            goals = Long.valueOf(parcel.readLong());
        score.goals = goals;
        if(parcel.readInt() < 0)
            goodPlays = null;
        else
            goodPlays = Long.valueOf(parcel.readLong());
        score.goodPlays = goodPlays;
        score.points = parcel.readString();
        // The Score is registered under its parcel handle only after all fields are read.
        identityMap.put(identity, score);
        return score;
    }

    public static void write(Score score, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // A handle other than -1 means this Score was already written in this pass.
        int handle = identityMap.getKey(score);
        if(handle != -1)
        {
            parcel.writeInt(handle);
        } else
        {
            parcel.writeInt(identityMap.put(score));
            parcel.writeInt(score.number);
            parcel.writeString(score.rebounds);
            // A null Long writes -1 and no value, and read checks for a negative marker before
            // calling readLong.
            if(score.assists == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(score.assists.longValue());
            }
            parcel.writeString(score.name);
            parcel.writeString(score.id);
            parcel.writeString(score.url);
            if(score.goals == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(score.goals.longValue());
            }
            if(score.goodPlays == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(score.goodPlays.longValue());
            }
            // points is a String in this model, unlike the long points of Reward.
            parcel.writeString(score.points);
        }
    }

    /**
     * The public static field Android uses to recreate Score$$Parcelable objects.
     */
    public static final android.os.Parcelable.Creator<Score$$Parcelable> CREATOR = new Creator();

}
