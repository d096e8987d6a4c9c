package app.base;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import timber.log.Timber;

public abstract class PointsTransactions {


    /**
     * Adds points to the value stored at the given reference in a transaction.
     * @param ref  - The DatabaseReference holding the points
     * @param points - the number of points that will be added. Note: the stored value is read as a Long.
     */
    public static void addPoints (DatabaseReference ref, long points) {

            ref.runTransaction(new Transaction.Handler() {

                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    // A missing value is seeded with 0, so the first add starts from zero.
                    if (mutableData.getValue() == null) {
                        mutableData.setValue(0);
                    }

                    // The stored value must read back as a Long; any other type makes this cast
                    // throw.
                    long sum = (Long) mutableData.getValue() + points;
                    mutableData.setValue(sum);
                    return Transaction.success(mutableData);

                }

                // Only committed is logged; the error and the final data are not passed to the
                // caller.
                @Override
                public void onComplete(DatabaseError databaseError , boolean committed, DataSnapshot currentData) {
                    Timber.d("pointsTransaction : Completed : %b", committed);
                }
            });

    }
}
