/*
 * Groups small static helpers for string indexing, Gson member deserialization, algorithm-name
 * registration, posting a loading state before a network call, and Picasso placeholders. The class
 * is also a singleton InstanceFactory whose create method passes the container to
 * RemoteConfigRegistrar.
 */
package app.common.util;

import androidx.lifecycle.MutableLiveData;

import app.network2.ApiProvider;

import com.google.firebase.remoteconfig.RemoteConfigRegistrar;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PicassoHelper;

import components.InstanceContainer;
import components.InstanceFactory;

import com.squareup.picasso.RequestCreator;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import state.LoadingState;

public final class AppHelpers implements InstanceFactory {

    public static final AppHelpers INSTANCE = new AppHelpers();

    @Override
    public Object create(InstanceContainer container) {
        return RemoteConfigRegistrar.a(container);
    }

    public static char charFromEnd(String str, int i) {
        // The position counts from the end starting at 1: ("abc", 1) returns 'c' and ("abc", 3)
        // returns 'a', while 0 or a value above the length throws StringIndexOutOfBoundsException.
        return str.charAt(str.length() - i);
    }

    public static Object deserializeMember(JsonElement jsonElement, String str, JsonDeserializationContext jsonDeserializationContext, Class type) {
        // The element must be a JSON object, or Gson's getAsJsonObject throws
        // IllegalStateException; the named member is then deserialized to the given class.
        return jsonDeserializationContext.deserialize(jsonElement.getAsJsonObject().get(str), type);
    }

    // Appends the suffix, registers the resulting algorithm name and starts a new builder with the next prefix
    public static StringBuilder registerAlgorithm(StringBuilder sb, String str, ConfigurableProvider configurableProvider, String str2, String str3) {
        sb.append(str);
        // For example, a builder holding "A" with suffix "B" registers the name "AB" mapped to
        // str2.
        configurableProvider.addAlgorithm(sb.toString(), str2);
        // The caller's builder is not cleared; the caller must continue with the returned builder,
        // which starts with str3.
        sb = new StringBuilder();
        sb.append(str3);
        return sb;
    }

    public static SoltatorGoRestInterface postAndGetRestInterface(MutableLiveData liveData, LoadingState loadingState) {
        // LiveData.postValue hands the value to the main thread later, so observers may see the
        // loading state only after the rest interface has been returned and used.
        liveData.postValue(loadingState);
        return ApiProvider.getInstance().getRestInterface();
    }

    public static void applyUserPlaceholder(RequestCreator imageRequest) {
        imageRequest.placeholder(PicassoHelper.getUserPlaceholderImage());
    }
}
