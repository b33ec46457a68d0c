// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The case list query's answer: the cases, each with its latest text post.
 */
public class GetCaseList {
    public List<Record> records;

    public static class Record {
        @SerializedName("Id")
        public String id;
        @SerializedName("CaseNumber")
        public String caseNumber;
        @SerializedName("Subject")
        public String subject;
        @SerializedName("LastModifiedDate")
        public String lastModifiedDate;
        @SerializedName("CreatedDate")
        public String createdDate;
        @SerializedName("Feeds")
        public Feeds feeds;
    }

    public static class Feeds {
        public List<FeedRecord> records;
    }

    public static class FeedRecord {
        @SerializedName("Body")
        public String body;
        @SerializedName("CreatedById")
        public String createdById;
        @SerializedName("LastModifiedDate")
        public String lastModifiedDate;
        @SerializedName("IsRichText")
        public boolean richText;
    }
}
