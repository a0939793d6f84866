package com.google.android.gms.internal.stats;

import java.io.Closeable;

public final class zzb implements Closeable, AutoCloseable {
    public static final zzb zza = new zzb();

    /**
     * Ignores both arguments and always returns the one shared instance, whose close() does
     * nothing.
     */
    public static zzb zza(boolean flag, zzc extra) {
        return zza;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }
}
