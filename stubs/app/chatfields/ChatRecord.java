// Stand-in for the Salesforce Live Agent chat SDK (not served by any registry): called members only.
package app.chatfields;

import java.util.ArrayList;
import java.util.List;

/** A record (a support case, a contact) that the chat finds or creates from the pre-chat fields. */
public class ChatRecord {
    public final String objectType;
    public final boolean showOnCreate;
    public final String transcriptField;
    public final String linkEntityName;
    public final String linkEntityField;
    public final List<FieldMapping> fields;

    public ChatRecord(Builder builder) {
        this.objectType = builder.objectType;
        this.showOnCreate = builder.showOnCreate;
        this.transcriptField = builder.transcriptField;
        this.linkEntityName = builder.linkEntityName;
        this.linkEntityField = builder.linkEntityField;
        this.fields = new ArrayList<>(builder.fields);
    }

    /** One pre-chat field stored in a field of the record. */
    public static class FieldMapping {
        public final String fieldName;
        public final String preChatFieldName;
        public final boolean doCreate;

        public FieldMapping(String fieldName, String preChatFieldName, boolean doCreate) {
            this.fieldName = fieldName;
            this.preChatFieldName = preChatFieldName;
            this.doCreate = doCreate;
        }
    }

    public static class Builder {
        public String objectType;
        public boolean showOnCreate;
        public String transcriptField;
        public String linkEntityName;
        public String linkEntityField;
        public final List<FieldMapping> fields = new ArrayList<>();
    }
}
