// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package api;

import java.util.ArrayList;
import java.util.List;

import constants.Dates;
import entities.ReadInfo;
import functions.Mapper;
import models.FeedItem;
import responses.GetCaseList;

/**
 * Turns the case list query's answer into list items, each with its latest post.
 */
public class CaseListMapper implements Mapper {
    public final ApiClient client;

    public CaseListMapper(ApiClient client) {
        this.client = client;
    }

    @Override
    public Object apply(Object object) {
        GetCaseList response = (GetCaseList) object;
        List<FeedItem> items = new ArrayList<>();
        if (response == null || response.records == null) {
            return items;
        }
        for (GetCaseList.Record record : response.records) {
            FeedItem item = new FeedItem();
            item.id = record.id;
            item.caseNumber = record.caseNumber;
            item.subject = record.subject;
            item.lastModified = Dates.parse(record.lastModifiedDate);
            item.created = Dates.parse(record.createdDate);
            if (record.feeds != null && record.feeds.records != null && !record.feeds.records.isEmpty()) {
                GetCaseList.FeedRecord post = record.feeds.records.get(0);
                ReadInfo latest = new ReadInfo();
                latest.body = post.body;
                latest.createdById = post.createdById;
                latest.lastModified = Dates.parse(post.lastModifiedDate);
                item.latestFeed = latest;
            }
            items.add(item);
        }
        return items;
    }
}
