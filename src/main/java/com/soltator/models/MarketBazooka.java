package com.soltator.models;

import qa.i_2;
import qa.j_2;

@i_2
public class MarketBazooka {
    @j_2("id")
    public long id;

    @j_2("background_image_url")
    public String background_image_url;

    @j_2("image_url")
    public String image_url;

    @j_2("message_text_html")
    public String message_text_html;

    /**
     * valid_from and valid_until are kept as raw strings, and nothing here parses them.
     */
    @j_2("valid_from")
    public String valid_from;

    @j_2("valid_until")
    public String valid_until;
}
