// Replaces Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config is not served):
// "fetching" reads the flat JSON object in the file named by the system property firebase.remoteconfig.file
// (string values as they are, other values as their JSON text); with no file set the fetch fails, as offline,
// and the values in force are kept. A fetch within the minimum interval of the last success reuses its values.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FirebaseRemoteConfig {
    /** The system property that names the local JSON file that a fetch reads. */
    public static final String FILE_PROPERTY = "firebase.remoteconfig.file";
    /** What getString gives for a key with no value, as in the SDK. */
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> activeValues = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long lastFetchMillis;

    private FirebaseRemoteConfig() {}

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    /** Fetches on a background thread and activates what was fetched; the task's result tells whether values changed. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                source.setResult(fetchAndActivateNow());
            } catch (Exception e) {
                source.setException(e);
            }
        }, "remote-config-fetch").start();
        return source.getTask();
    }

    private boolean fetchAndActivateNow() throws Exception {
        synchronized (this) {
            long intervalMillis = settings.getMinimumFetchIntervalInSeconds() * 1000;
            if (lastFetchMillis != 0 && System.currentTimeMillis() - lastFetchMillis < intervalMillis) return false;
        }
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            // The task fails with a plain IOException here; the SDK fails fetches with a
            // FirebaseRemoteConfigException subclass.
            throw new IOException("Remote Config fetch failed: offline (no " + FILE_PROPERTY + " set)");
        }
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        Map<String, String> fetched = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            fetched.put(key, String.valueOf(json.get(key)));
        }
        synchronized (this) {
            boolean changed = !fetched.equals(activeValues);
            activeValues.clear();
            activeValues.putAll(fetched);
            lastFetchMillis = System.currentTimeMillis();
            return changed;
        }
    }

    public synchronized String getString(String key) {
        String value = activeValues.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }
}
