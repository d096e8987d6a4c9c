/*
 * Wraps a RedeemedReward so Android can pass it through a Parcel, writing and reading its fields
 * in one fixed order. writeToParcel and the CREATOR each start a fresh IdentityCollection and hand
 * it to the static write and read. Those pass the same collection down into Reward$$Parcelable for
 * the nested coupon. Each object is written in full once under an integer handle, and a later
 * reference to the same instance writes only that handle. Because of this, read must consume
 * values in exactly the order write emits them.
 */
package com.pelrito.checkerspick6.util.models;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import android.os.Parcel;
import android.os.Parcelable;

public class RedeemedReward$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelrito.checkerspick6.util.models.RedeemedReward>
{

    /**
     * The wrapped instance, set once in the constructor and returned unchanged by getParcel.
     */
    private RedeemedReward redeemedReward$$0;

    public RedeemedReward$$Parcelable(RedeemedReward redeemedReward)
    {
        redeemedReward$$0 = redeemedReward;
    }

    public int describeContents()
    {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    public RedeemedReward getParcel()
    {
        return redeemedReward$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(redeemedReward$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Rebuilds wrappers for Android through CREATOR, and each createFromParcel call decodes one
     * object graph with its own identity map.
     */
    private static class Creator
        implements android.os.Parcelable.Creator<RedeemedReward$$Parcelable>
    {

        public RedeemedReward$$Parcelable createFromParcel(Parcel parcel)
        {
            return new RedeemedReward$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RedeemedReward$$Parcelable[] newArray(int size)
        {
            return new RedeemedReward$$Parcelable[size];
        }

        private Creator()
        {
        }

    }


    /**
     * Reads the handle first. A handle already filled in the map returns the earlier instance, so
     * shared references come back as one object. A handle that is still only reserved means that
     * object is mid-build, and reaching it again throws.
     */
    public static RedeemedReward read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (RedeemedReward)identityMap.get(identity);
        }
        // Reserve a handle first so nested references to this instance can be resolved
        int reservation = identityMap.reserve();
        RedeemedReward redeemedReward = new RedeemedReward();
        identityMap.put(reservation, redeemedReward);
        redeemedReward.createdAt = parcel.readString();
        boolean redeemed;
        Reward reward;
        // Booleans travel as ints, so 1 reads back as true and any other value as false.
        if(parcel.readInt() == 1)
            redeemed = true;
        else
            redeemed = false;
        redeemedReward.isRedeemed = redeemed;
        // The coupon is read with the same identity map, so a Reward already decoded from this
        // parcel is reused rather than rebuilt.
        reward = com.pelrito.checkerspick6.util.models.Reward$$Parcelable.read(parcel, identityMap);
        redeemedReward.coupon = reward;
        redeemedReward.id = parcel.readInt();
        redeemedReward.userName = parcel.readString();
        redeemedReward.userId = parcel.readString();
        redeemedReward.objectType = parcel.readString();
        // Storing the finished object under the handle from the parcel is what lets later
        // references to that handle resolve to it.
        identityMap.put(identity, redeemedReward);
        return redeemedReward;
    }

    public static void write(RedeemedReward redeemedReward, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey returns -1 when this instance has not yet been written during this pass.
        int handle = identityMap.getKey(redeemedReward);
        if(handle != -1)
        {
            // For a repeat instance only the handle goes out, and read maps it back to the object
            // decoded earlier.
            parcel.writeInt(handle);
        } else
        {
            // put assigns the handle that read consumes first, and every field below must keep the
            // same order and type as in read.
            parcel.writeInt(identityMap.put(redeemedReward));
            parcel.writeString(redeemedReward.createdAt);
            int redeemedValue;
            if(redeemedReward.isRedeemed)
                redeemedValue = 1;
            else
                redeemedValue = 0;
            parcel.writeInt(redeemedValue);
            // Shares the identity map, so a coupon referenced by several redeemed rewards is
            // written in full only once.
            Reward$$Parcelable.write(redeemedReward.coupon, parcel, flags, identityMap);
            parcel.writeInt(redeemedReward.id);
            parcel.writeString(redeemedReward.userName);
            parcel.writeString(redeemedReward.userId);
            parcel.writeString(redeemedReward.objectType);
        }
    }

    /**
     * Android looks up this static field by name to rebuild the wrapper from a Parcel.
     */
    public static final android.os.Parcelable.Creator<RedeemedReward$$Parcelable> CREATOR = new Creator();

}
