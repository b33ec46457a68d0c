package com.soltator.requestbodies;

/**
 * Body of setting the user's own note on one of their wines; null clears it.
 */
public class PersonalNoteBody {
    public String personal_note;

    public PersonalNoteBody(String personalNote) {
        this.personal_note = personalNote;
    }
}
