/*
 * Wraps a Reward for transport in an Android Parcel, mirroring the RedeemedReward wrapper.
 * writeToParcel and the CREATOR open a new IdentityCollection. The static write and read share
 * that collection, so one Reward instance is written in full only once and later appears only as
 * its handle. The value sequence is handle, numberAvailable, pdfUrl, the two boolean flags,
 * imageUrl, name, id, objectType and points, and read must follow it exactly.
 */
package com.pelrito.checkerspick6.util.models;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

public class Reward$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelrito.checkerspick6.util.models.Reward>
{

    /**
     * The wrapped Reward, returned as is by getParcel.
     */
    private Reward reward$$0;

    public Reward$$Parcelable(Reward reward)
    {
        reward$$0 = reward;
    }

    public int describeContents()
    {
        return 0;
    }

    public Reward getParcel()
    {
        return reward$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(reward$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Used by Android through CREATOR, and each call decodes with a fresh identity map, so handles
     * are only meaningful within one parcel.
     */
    private static class Creator
        implements android.os.Parcelable.Creator<Reward$$Parcelable>
    {

        public Reward$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Reward$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Reward$$Parcelable[] newArray(int size)
        {
            return new Reward$$Parcelable[size];
        }

        private Creator()
        {
        }

    }


    /**
     * Returns the already-built instance for a known handle. It throws if the handle is reserved
     * but not yet filled, because that instance is still being built.
     */
    public static Reward read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (Reward)identityMap.get(identity);
        }
        // Reserve a handle first so nested references to this instance can be resolved
        int reservation = identityMap.reserve();
        Reward reward = new Reward();
        identityMap.put(reservation, reward);
        // numberAvailable is a long, so it is read with readLong to match the writeLong in write.
        reward.numberAvailable = parcel.readLong();
        reward.pdfUrl = parcel.readString();
        boolean inactive;
        boolean singleUse;
        // Each flag is stored as an int, so 1 yields true and 0 or any other value yields false.
        if(parcel.readInt() == 1)
            inactive = true;
        else
            inactive = false;
        reward.inactive = inactive;
        if(parcel.readInt() == 1)
            singleUse = true;
        else
            singleUse = false;
        reward.singleUse = singleUse;
        reward.imageUrl = parcel.readString();
        reward.name = parcel.readString();
        reward.id = parcel.readInt();
        reward.objectType = parcel.readString();
        reward.points = parcel.readLong();
        // Registers the finished object under the parcel's handle so repeated references in the
        // same parcel return this instance.
        identityMap.put(identity, reward);
        return reward;
    }

    public static void write(Reward reward, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // A result of -1 means this Reward has not appeared earlier in the current write pass.
        int handle = identityMap.getKey(reward);
        if(handle != -1)
        {
            parcel.writeInt(handle);
        } else
        {
            // Writes the newly assigned handle before the fields, because read uses it to detect
            // repeats.
            parcel.writeInt(identityMap.put(reward));
            parcel.writeLong(reward.numberAvailable);
            parcel.writeString(reward.pdfUrl);
            int inactiveValue;
            int singleUseValue;
            // Converts the flag to 1 or 0, which read turns back into true or false.
            if(reward.inactive)
                inactiveValue = 1;
            else
                inactiveValue = 0;
            parcel.writeInt(inactiveValue);
            if(reward.singleUse)
                singleUseValue = 1;
            else
                singleUseValue = 0;
            parcel.writeInt(singleUseValue);
            parcel.writeString(reward.imageUrl);
            parcel.writeString(reward.name);
            parcel.writeInt(reward.id);
            parcel.writeString(reward.objectType);
            // points is written last as a long, matching the final readLong in read.
            parcel.writeLong(reward.points);
        }
    }

    /**
     * Android resolves this public static CREATOR to rebuild Reward$$Parcelable objects.
     */
    public static final android.os.Parcelable.Creator<Reward$$Parcelable> CREATOR = new Creator();

}
