/*
 * Keeps the plug-in's settings in one shared instance that load() replaces from a JSON file, or
 * with defaults when no file exists, and toFile() writes back as pretty-printed JSON with the
 * settings under a "settings" key.
 */
package ush.yspar.reset.configuration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Configuration {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Configuration instance = new Configuration();

    public Settings settings = new Settings();

    public static class Settings {
        public int timeResetMinute = 30;
        public boolean creativeIgnore = true;
        public String actionbar = "Regenerando mapa: ";
    }

    public static Configuration getInstance() {
        return instance;
    }

    public static void init(File folder) {
        folder.mkdirs();
    }

    public static void load(String path) {
        try {
            // Gson builds both objects through their no-argument constructors, so keys the file
            // omits keep the defaults above; for example, {"settings":{"timeResetMinute":1}} still
            // gives creativeIgnore true.
            instance = new File(path).exists() ? GSON.fromJson(Files.readString(Path.of(path)), Configuration.class) : new Configuration();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void toFile(String path) {
        try {
            Files.writeString(Path.of(path), GSON.toJson(this));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
