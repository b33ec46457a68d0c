package models;

import java.io.Serializable;
import java.util.List;

/**
 * The content of the shop onboarding pager: one image and one text per page, and the label of
 * the button that moves on.
 */
public class OnboardingMessage implements Serializable {
    public final List<Integer> drawables;
    public final List<String> messages;
    public final String buttonLabel;

    public OnboardingMessage(List<Integer> drawables, List<String> messages, String buttonLabel) {
        this.drawables = drawables;
        this.messages = messages;
        this.buttonLabel = buttonLabel;
    }
}
