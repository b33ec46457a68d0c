// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package api;

import java.util.ArrayList;
import java.util.List;

import functions.Mapper;
import models.Community;
import responses.GetCommunities;

/**
 * Turns the communities answer into the list of communities.
 */
public class CommunitiesMapper implements Mapper {
    public final ApiClient client;

    public CommunitiesMapper(ApiClient client) {
        this.client = client;
    }

    @Override
    public Object apply(Object object) {
        GetCommunities response = (GetCommunities) object;
        List<Community> communities = new ArrayList<>();
        if (response == null || response.communities == null) {
            return communities;
        }
        for (GetCommunities.Community answer : response.communities) {
            Community community = new Community();
            community.id = answer.id;
            community.name = answer.name;
            community.url = answer.url;
            communities.add(community);
        }
        return communities;
    }
}
