package util;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;

import java.util.Random;

/**
 * A client-side A/B experiment: this install is put into one of its groups at random the first
 * time the experiment is asked about, and stays there (kept in the app preferences under the
 * experiment's name).
 */
public final class Experiment {
    public static final int GROUP_COUNT = 2;

    public final String name;

    public Experiment(String name) {
        this.name = name;
    }

    /** This install's group, 0 to GROUP_COUNT - 1, drawn once. */
    public synchronized int getGroup() {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        String key = "experiment_group_" + name;
        int group = preferences.getInt(key, -1);
        if (group < 0 || group >= GROUP_COUNT) {
            group = new Random().nextInt(GROUP_COUNT);
            preferences.edit().putInt(key, group).apply();
        }
        return group;
    }

    public boolean isInGroup(int group) {
        return getGroup() == group;
    }
}
