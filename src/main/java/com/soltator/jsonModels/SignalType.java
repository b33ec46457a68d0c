package com.soltator.jsonModels;

/**
 * Kinds of taste signals the app sends about the user.
 */
public class SignalType {

    /**
     * Signal names: MFY are match-for-you feedback on a wine, UWP the user's wine preferences (a
     * LOOKUP only says that the user looked a grape or style up; LIKE and DISLIKE are the answers).
     */
    public enum Name {
        MFY_WINE_POS, MFY_WINE_NEG, UWP_WINE_POS, UWP_GRAPE_LOOKUP, UWP_STYLE_LOOKUP, UWP_WINE_PRICE, UWP_WINE_TYPES,
        UWP_STYLE_LIKE, UWP_STYLE_DISLIKE, UWP_GRAPE_LIKE, UWP_GRAPE_DISLIKE, UWP_REGION_LIKE, UWP_REGION_DISLIKE
    }
}
