package filters;

/**
 * A filter bubble of a wine list: a chosen filter value (value, an option id as a string) of a
 * category (id, the FilterCategory's ordinal), which can be switched off (active) or marked in a
 * picker (selected); title and checked are its name and state on the filter screen.
 */
public class FilterItem {
    public final int id;
    public final String value;
    public boolean active;
    public boolean selected;
    public String title;
    public boolean checked;

    public FilterItem(int id, String value, boolean active) {
        this.id = id;
        this.value = value;
        this.active = active;
        this.checked = active;
    }

    /** The category of the bubble, or null for an unknown id. */
    public FilterCategory getCategory() {
        FilterCategory[] categories = FilterCategory.values();
        return id >= 0 && id < categories.length ? categories[id] : null;
    }
}
