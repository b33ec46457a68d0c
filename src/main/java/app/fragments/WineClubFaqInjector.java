/*
 * Injection hook that HiltBaseFragment casts its generated component to before injecting the FAQ
 * fragment.
 */
package app.fragments;

import com.soltator.marketsection.fragments.WineClubFAQTasteProfileFragment;

public interface WineClubFaqInjector {
    void inject(final WineClubFAQTasteProfileFragment fragment);
}
