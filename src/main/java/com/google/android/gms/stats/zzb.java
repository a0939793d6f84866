package com.google.android.gms.stats;

import android.graphics.Bitmap;

import androidx.cardview.widget.CardView$1;
import androidx.emoji2.text.flatbuffer.Utf8Safe;
import androidx.work.impl.WorkLauncherImpl;

import com.amplitude.id.IdentityConfiguration;
import com.bumptech.glide.GlideBuilder$1;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler$DecodeCallbacks;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.util.pool.FactoryPools$Resetter;
import com.lanbetec.mediamanager.photos.simplecropview.animation.SimpleValueAnimatorListener;
import com.google.android.datatransport.runtime.SafeLoggingExecutor;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter$Configuration;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter$Factory;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.zas;
import com.google.android.gms.internal.ads.zzaij;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Function;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform;
import com.itextpdf.awt.geom.misc.HashCode;
import com.itextpdf.text.html.simpleparser.HTMLTagProcessor;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.concurrent.Executors;

import kotlin.coroutines.CoroutineContext$Key;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state, so zza, zza$1 and any other instance behave identically.
 */
public class zzb implements CoroutineContext$Key, BitmapPool, Downsampler$DecodeCallbacks, RequestManagerTreeNode, FactoryPools$Resetter, SimpleValueAnimatorListener, Factory, MediaCodecAdapter$Factory, zas, com.google.android.gms.internal.common.zzd, Continuation, RemoteCall, zzd, Function, SuccessContinuation, SettingsJsonTransform, HTMLTagProcessor {
    public static volatile zzb INSTANCE;
    public static final zzb zza = new zzb();
    public static final zzb zza$1 = new zzb();

    @Override
    public MediaCodecAdapter createAdapter(MediaCodecAdapter$Configuration configuration) throws IOException {
        int i = Util.SDK_INT;
        // Both bounds must hold, so this path is taken only from API 31 up.
        if (i >= 23 && i >= 31) {
            int trackType = MimeTypes.getTrackType(configuration.format.sampleMimeType);
            Util.getTrackTypeString(trackType);
            Log.i();
            return new WorkLauncherImpl(trackType).createAdapter(configuration);
        }
        // Every release below API 31 builds its adapter here.
        return new Utf8Safe(19).createAdapter(configuration);
    }

    @Override
    public void accept(Object client, Object callback) {
        // Throws ClassCastException unless given a zzdz client and a TaskCompletionSource.
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) callback;
        ((zzdz) client).zzz(taskCompletionSource);
    }

    @Override // com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform
    public Settings buildFromJson(GlideBuilder$1 provider, JSONObject json) throws JSONException {
        json.optInt("settings_version", 0);
        // In seconds: line 125 multiplies it by 1000 and adds the current time in milliseconds, so
        // the default of 3600 is one hour.
        int optInt = json.optInt("cache_duration", 3600);
        double optDouble = json.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double optDouble2 = json.optDouble("on_demand_backoff_base", 1.2d);
        int optInt2 = json.optInt("on_demand_backoff_step_duration_seconds", 60);
        // Without a session object an empty one is read, so the limit still defaults to 8.
        HashCode hashCode = json.has("session") ? new HashCode(json.getJSONObject("session").optInt("max_custom_exception_events", 8), 3) : new HashCode(new JSONObject().optInt("max_custom_exception_events", 8), 3);
        // Required: getJSONObject throws JSONException when "features" is absent, failing the
        // whole parse.
        JSONObject features = json.getJSONObject("features");
        // Defaults: reports are collected, ANRs and build IDs are not.
        zzaij featureFlags = new zzaij(features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false), features.optBoolean("collect_build_ids", false));
        // Without expires_at, expiry is now plus cache_duration in ms, so 3600 gives now +
        // 3,600,000. The 1000L keeps the product in long, so large durations cannot overflow int.
        long expiresAt = json.has("expires_at") ? json.optLong("expires_at") : optInt * 1000L + System.currentTimeMillis();
        return new Settings(expiresAt, hashCode, featureFlags, optDouble, optDouble2, optInt2);
    }

    @Override
    public void clearMemory() {
    }

    /**
     * Each call creates a new single-thread executor, never a shared one.
     */
    @Override
    public Object get() {
        return new SafeLoggingExecutor(Executors.newSingleThreadExecutor(), 0);
    }

    @Override
    public void onAnimationFinished() {
    }

    @Override
    public void onAnimationStarted() {
    }

    @Override
    public void onAnimationUpdated(float f) {
    }

    /**
     * Always yields null, whatever the task's outcome.
     */
    @Override
    public Object then(Task task) {
        Api.ClientKey clientKey = zzbi.zza;
        return null;
    }

    @Override
    public Task then(Object result) {
        // Throws ClassCastException for any non-Void result; otherwise the result is always a
        // completed TRUE task.
        Void ignored = (Void) result;
        return Tasks.forResult(Boolean.TRUE);
    }

    @Override
    public void trimMemory(int level) {
    }

    /**
     * No pooling: get and getDirty always allocate a new bitmap of the requested size.
     */
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void onDecodeComplete(Bitmap bitmap, BitmapPool bitmapPool) {
    }

    @Override
    public void onObtainBounds() {
    }

    /**
     * Recycled at once, so the caller must not touch the bitmap after handing it back.
     */
    @Override
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    public CardView$1 getIdentityStorage(IdentityConfiguration identityConfiguration) {
        return new CardView$1(identityConfiguration);
    }

    @Override
    public void reset(Object obj) {
    }

    /**
     * True when a String appears anywhere in the constructor's parameter list; a non-Constructor
     * argument throws ClassCastException.
     */
    @Override // com.google.common.base.Function
    public Object apply(Object obj) {
        return Arrays.asList(((Constructor) obj).getParameterTypes()).contains(String.class);
    }
}
