/*
 * Base state with active and ready flags. The mode field records how the state was built: 0 for a
 * fresh state and 1 for a copy.
 */
package app.chat.model;

public abstract class ChatState {

    public final int mode;

    public boolean active;
    public boolean ready;

    public ChatState() {
        this.mode = 0;
    }

    /**
     * Returns ready for every mode.
     */
    public boolean isReady() {
        switch (mode) {
            case 0:
                return ready;
            default:
                return ready;
        }
    }

    /**
     * Copy constructor that always sets mode to 1. It takes active directly from the other state
     * and ready through its isReady call.
     */
    public ChatState(ChatState other) {
        this.mode = 1;

        switch (other.mode) {
            case 0:
                this.active = other.active;
                break;
            default:
                this.active = other.active;
                break;
        }

        this.ready = other.isReady();

    }
}
