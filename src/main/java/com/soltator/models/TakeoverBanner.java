/*
 * Serializable holder for a banner read from Firebase: its type, a question with answer options,
 * button labels, several messages, a top image and a band. Stored keys without a matching field
 * are ignored through @IgnoreExtraProperties.
 */
package com.soltator.models;

import java.io.Serializable;
import java.util.List;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class TakeoverBanner implements Serializable {
    public BannerType type;
    public String question;
    public List<AnswerOption> answer_options;
    public String action_button_text;
    public String skip_button_text;
    public String message;
    public String title_message;
    public String conditions_message;
    public List<TakeoverMessage> messages;
    public Image top_image_url;
    public Band band;
}
