/*
 * Stand-in for Firebase Remote Config: its values come from Google's servers, which no machine
 * here reaches. This one reads them from a local settings file: the file named by the system
 * property cinematic.remoteconfig.file if set, else the class-path resource remote_config.json
 * that ships in stubs/lib/resources.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * The settings file is one JSON object of key to value. A string value is served as it is; any
 * other value (e.g. a JSON object) is served as its JSON text. fetchAndActivate reads the file
 * again on every call, so a test can switch it between calls.
 */
public class FirebaseRemoteConfig {
    public static final String CONFIG_FILE_PROPERTY = "cinematic.remoteconfig.file";
    private static final String DEFAULT_RESOURCE = "remote_config.json";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings;
    private Map<String, String> activeValues = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Reads the settings file and makes its values the active ones. The task's result is true when
     * the values changed; it fails when the file is missing or is not a JSON object.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        try {
            Map<String, String> fetched = readValues();
            boolean changed = !fetched.equals(activeValues);
            activeValues = fetched;
            return Tasks.forResult(changed);
        } catch (Exception e) {
            Timber.e("Remote config read failed: " + e);
            return Tasks.forException(e);
        }
    }

    /**
     * The active value of key, or "" when it has none.
     */
    public synchronized String getString(String key) {
        String value = activeValues.get(key);
        return value != null ? value : "";
    }

    private static Map<String, String> readValues() throws Exception {
        String path = System.getProperty(CONFIG_FILE_PROPERTY);
        InputStream in = path != null ? new FileInputStream(path)
                : FirebaseRemoteConfig.class.getClassLoader().getResourceAsStream(DEFAULT_RESOURCE);
        if (in == null)
            throw new FileNotFoundException(DEFAULT_RESOURCE);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            Map<String, String> values = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                JsonElement value = entry.getValue();
                values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return values;
        }
    }
}
