package callbacks;

/**
 * Takes the flavour keywords picked in a FlavorKeywordBinder's list (the review screen's
 * ReviewActivity.KeywordCallback, which puts them into the review text).
 */
public interface KeywordListener {
}
