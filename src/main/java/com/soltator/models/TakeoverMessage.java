package com.soltator.models;

import java.io.Serializable;

/**
 * A text block of a takeover banner, shown at its location (and for survey answers, only after
 * the answer it names); wine promo messages are picked by the card type they name.
 */
public class TakeoverMessage implements Serializable {
    public MessageLocation location;
    public String answer_given;
    public String type;
    public String title_message;
    public String header;
    public String subheader;
    public String kicker;
    public String message;
    public String text;
    public String action_button;
    public Image top_image_url;
}
