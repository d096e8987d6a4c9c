// Stand-in for the analytics measurement internals (play-services-measurement): zzdv is the
// process-wide measurement client. zza creates it once, on the first call, with that call's
// options Bundle; later calls return the same instance and ignore their arguments. zzb returns the
// AppMeasurementSdk built with that options Bundle.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class zzdv {

    private static volatile zzdv instance;

    private final AppMeasurementSdk sdk;

    private zzdv(Bundle options) {
        this.sdk = new AppMeasurementSdk(options);
    }

    /**
     * Returns the shared instance, creating it with options on the first call.
     */
    public static zzdv zza(Context context, String a, String b, String c, Bundle options) {
        if (instance == null) {
            synchronized (zzdv.class) {
                if (instance == null) {
                    instance = new zzdv(options);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the AppMeasurementSdk of this instance.
     */
    public AppMeasurementSdk zzb() {
        return sdk;
    }
}
