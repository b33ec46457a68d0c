package adventure;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.models.OneVintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.wine_adventure.models.FooterChallengeInfoBand;
import com.soltator.wine_adventure.models.HeaderBand;
import com.soltator.wine_adventure.models.NextChallengeHintBand;
import com.soltator.wine_adventure.models.WineBand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import adventures.AdventureRepository;
import app.adventure.binder.FooterChallengeInfoBinder;
import app.adventure.binder.HeaderBinder;
import app.adventure.binder.NextChallengeHintBinder;
import app.adventure.binder.OneVintageBinder;
import app.util2.ScreenSource;
import app.util2.VintageHelper;
import database.DaoProvider;
import http.ApiResponse;
import sections.ItemListAdapter;

/**
 * Builds a wine adventure chapter's cards (ActionRunnable, off the main thread): the header, one
 * wine card per vintage of the chapter's bands, the challenges footer and the next chapter's hint;
 * and prepares each band by loading its vintages (from the device, else from the backend).
 */
public final class ChapterLoader {
    private ChapterLoader() {
    }

    /** The header card: the chapter's number and name, and its challenges or why it is locked. */
    public static void prepareChapter(FragmentActivity activity, ItemListAdapter cards, Chapter chapter) {
        if (activity == null || chapter == null) {
            return;
        }
        HeaderBand header = new HeaderBand();
        header.chapter = chapter;
        long[] place = findChapter(chapter);
        header.adventureId = place[0];
        header.chapterNumber = (int) place[1] + 1;
        HeaderBinder binder = new HeaderBinder(cards, activity, activity.getSupportFragmentManager(), ScreenSource.UNKNOWN, null);
        binder.addItem(header);
        addSection(activity, cards, binder);
    }

    /** The wine cards of the bands, then the challenges footer and the next chapter's hint. */
    public static void prepareCards(FragmentActivity activity, ItemListAdapter cards, Chapter chapter) {
        if (activity == null || chapter == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        long[] place = findChapter(chapter);
        if (chapter.bands != null) {
            for (WineBand band : chapter.bands) {
                if (band.vintageIds == null || band.vintageIds.isEmpty()) {
                    continue;
                }
                OneVintageBinder binder = new OneVintageBinder(cards, activity, fragmentManager, ScreenSource.UNKNOWN, null, null);
                for (Long vintageId : band.vintageIds) {
                    OneVintage card = new OneVintage();
                    card.type = Adventure.ItemType.ONE_VINTAGE;
                    card.vintageId = vintageId;
                    binder.addItem(card);
                }
                addSection(activity, cards, binder);
            }
        }
        FooterChallengeInfoBand footer = new FooterChallengeInfoBand();
        footer.type = Adventure.ItemType.FOOTER_CHALLENGE_INFO;
        footer.chapter = chapter;
        footer.adventureId = place[0];
        FooterChallengeInfoBinder footerBinder = new FooterChallengeInfoBinder(cards, activity, fragmentManager, ScreenSource.UNKNOWN);
        footerBinder.addItem(footer);
        addSection(activity, cards, footerBinder);
        if (place[1] >= 0 && AdventureRepository.getInstance().getChapter(place[0], (int) place[1] + 1) != null) {
            NextChallengeHintBand hint = new NextChallengeHintBand();
            hint.adventureId = place[0];
            hint.currentChapterNumber = (int) place[1] + 1;
            NextChallengeHintBinder hintBinder = new NextChallengeHintBinder(cards, activity, fragmentManager, ScreenSource.UNKNOWN);
            hintBinder.addItem(hint);
            addSection(activity, cards, hintBinder);
        }
    }

    /**
     * Loads the band's vintages into band.vintages: stored ones from the device, the others from
     * the backend (stored on the device when store is true); ones that can't be had are left out.
     */
    public static void prepareBand(WineBand band, boolean store) {
        List<Vintage> vintages = new ArrayList<>();
        if (band.vintageIds != null) {
            for (Long id : band.vintageIds) {
                Vintage vintage = DaoProvider.getVintageDao().load(id);
                if (vintage == null) {
                    vintage = fetchVintage(id, store);
                }
                if (vintage != null) {
                    vintages.add(vintage);
                }
            }
        }
        band.vintages = vintages;
    }

    private static Vintage fetchVintage(long id, boolean store) {
        try {
            ApiResponse<VintageBackend> response = app.network2.ApiProvider.getInstance().getApi()
                    .getVintageDetails(String.valueOf(id), true, TopListInclude.none, false, null,
                            CoreApplication.instance.getPreferences().getString("pref_key_country", null),
                            CoreApplication.instance.getPreferences().getString("pref_key_state", null))
                    .execute();
            if (response == null || !response.isSuccessful() || response.body == null) {
                return null;
            }
            if (store) {
                VintageHelper.saveVintage(response.body, false);
                Vintage stored = DaoProvider.getVintageDao().load(id);
                return stored != null ? stored : response.body;
            }
            return response.body;
        } catch (IOException e) {
            return null;
        }
    }

    /** Sections are added on the main thread (the list redraws there), in the order given. */
    private static void addSection(FragmentActivity activity, ItemListAdapter cards, sections.SectionAdapter section) {
        activity.runOnUiThread(() -> cards.addSection(section));
    }

    /** {adventure id, chapter index} of the user's adventure holding the chapter; {0, -1} if none. */
    private static long[] findChapter(Chapter chapter) {
        for (UserAdventure userAdventure : AdventureRepository.getInstance().getUserAdventures()) {
            Adventure adventure = userAdventure.adventure;
            if (adventure == null || adventure.chapters == null || adventure.id == null) {
                continue;
            }
            for (int i = 0; i < adventure.chapters.size(); i++) {
                if (adventure.chapters.get(i).id == chapter.id) {
                    return new long[]{adventure.id, i};
                }
            }
        }
        return new long[]{0, -1};
    }
}
