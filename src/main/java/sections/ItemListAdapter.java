package sections;

/** A plain sectioned list: the sections added to it, nothing more. */
public class ItemListAdapter extends BinderHost {
}
