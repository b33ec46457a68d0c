package util;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.vivinomodels.DetectionRule;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import database.DaoProvider;
import flavors.FlavorGroupMap;

/**
 * The flavour words the app recognises in tasting notes (the stored detection rules: a keyword
 * and its flavour group), grouped by flavour group, and the words found in the last searched text
 * (matches).
 */
public final class FlavorData {
    private static FlavorData instance;

    public final FlavorGroupMap flavorGroups = new FlavorGroupMap();
    public int keywordCount;
    /** The keywords found in the last searched text, in the order they appear. */
    public final List<FlavorKeywordAndGroup> matches = new ArrayList<>();

    public static synchronized FlavorData getInstance() {
        if (instance == null) {
            instance = new FlavorData();
            instance.load();
        }
        return instance;
    }

    /** Reads the keywords from the stored detection rules. */
    public synchronized void load() {
        flavorGroups.clear();
        keywordCount = 0;
        for (DetectionRule rule : DaoProvider.getDaoSession().getDetectionRuleDao().loadAll()) {
            FlavorGroup group = rule.getFlavor_group();
            if (group == null || rule.getAlias() == null || rule.getAlias().trim().isEmpty()) {
                continue;
            }
            List<FlavorKeyword> keywords = flavorGroups.get(group);
            if (keywords == null) {
                keywords = new ArrayList<>();
                flavorGroups.put(group, keywords);
            }
            FlavorKeyword keyword = new FlavorKeyword();
            keyword.name = rule.getAlias().trim();
            keywords.add(keyword);
            keywordCount++;
        }
    }

    /** Finds the keywords the text mentions (whole words, any case) and keeps them in matches. */
    public synchronized void search(String text) {
        matches.clear();
        if (text == null || text.isEmpty()) {
            return;
        }
        String lower = " " + text.toLowerCase(Locale.getDefault()).replaceAll("[^\\p{L}\\p{N}]+", " ") + " ";
        for (java.util.Map.Entry<FlavorGroup, List<FlavorKeyword>> entry : flavorGroups.entrySet()) {
            for (FlavorKeyword keyword : entry.getValue()) {
                String word = " " + keyword.name.toLowerCase(Locale.getDefault()) + " ";
                if (lower.contains(word)) {
                    matches.add(new FlavorKeywordAndGroup(keyword, entry.getKey()));
                }
            }
        }
    }
}
