package com.google.android.gms.internal.cloudmessaging;

import com.bumptech.glide.load.Option$1;

/**
 * Volatile so zza() on any thread returns the latest value assigned to zzb.
 */
public final class zze {
    public static zzb zza() {
        return zzb;
    }

    public static volatile Option$1 zzb = new Option$1(21);
}
