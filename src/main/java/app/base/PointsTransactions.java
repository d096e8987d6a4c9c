package app.base;

import com.google.firebase.database.a_2;
import com.google.firebase.database.h_2;

public abstract class PointsTransactions {


    /**
     * Adds points to the value stored at the given reference in a transaction.
     * @param ref  - The DatabaseReference holding the points
     * @param points - the number of points that will be added. Note: the stored value is read as a Long.
     */
    public static void addPoints (com.google.firebase.database.b_2 ref, long points) {

            ref.z(new h_2.b_2() {

                @Override
                public h_2.c_2 b(com.google.firebase.database.f_2 mutableData) {
                    // A missing value is seeded with 0, so the first add starts from zero.
                    if (mutableData.b() == null) {
                        mutableData.c(0);
                    }

                    // The stored value must read back as a Long; any other type makes this cast
                    // throw.
                    long sum = (Long) mutableData.b() + points;
                    mutableData.c(sum);
                    return h_2.b(mutableData);

                }

                // Only committed is logged; the error and the final data are not passed to the
                // caller.
                @Override
                public void a(o7.b_2 databaseError , boolean committed, a_2 currentData) {
                    cc.a_2.g("pointsTransaction : Completed : %b", committed);
                }
            });

    }
}
