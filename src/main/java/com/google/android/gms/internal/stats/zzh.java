package com.google.android.gms.internal.stats;

import com.bumptech.glide.load.Option$1;

public final class zzh {
    public static zze zza() {
        return zzb;
    }

    /**
     * Volatile so zza() on any thread sees the latest value assigned here.
     */
    public static volatile Option$1 zzb = new Option$1(24);
}
