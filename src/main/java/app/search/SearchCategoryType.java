/*
 * Lists fourteen search category constants, with no fields or behaviour beyond their names and
 * order.
 */
package app.search;

public enum SearchCategoryType {
    CATEGORYTYPE_PLACE,
    CATEGORYTYPE_COUNTRY,
    CATEGORYTYPE_GRAPE,
    CATEGORYTYPE_FOOD,
    CATEGORYTYPE_WINES_TYPE,
    CATEGORYTYPE_WINES_STYLE,
    CATEGORYTYPE_REGION,
    CATEGORYTYPE_BOTTLE_SIZE,
    TASTE,
    YEAR,
    WSA,
    WSA_YEAR,
    NATURAL,
    NONE
}
