package pointer;

/**
 * One pointer's change between two touch events: where it is and whether it is down now and
 * before (positions are packed offsets, see geometry.PointOffset), and which parts of the change
 * a handler has already consumed.
 */
public class EditState {
    public final long position;
    public final boolean pressed;
    public final long previousPosition;
    public final boolean previousPressed;
    public final Consumed consumed = new Consumed();

    public EditState(long position, boolean pressed, long previousPosition, boolean previousPressed) {
        this.position = position;
        this.pressed = pressed;
        this.previousPosition = previousPosition;
        this.previousPressed = previousPressed;
    }

    /** Which parts of a change are already handled: the movement and the going down or up. */
    public static class Consumed {
        public boolean positionChange;
        public boolean downChange;
    }
}
