package callbacks;

/**
 * The review screen that hosts the review note editor (DecimalReviewFragment); the editor needs
 * nothing from it but that it is one.
 */
public interface Callback {
}
