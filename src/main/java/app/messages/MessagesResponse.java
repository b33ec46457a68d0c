/*
 * Gson-mapped response whose messages list is filled from the JSON "messages" key; toString prints
 * the class's simple name and that list.
 */
package app.messages;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

public class MessagesResponse {

    @SerializedName("messages")
    private List<Object> messages;

    @Override
    public String toString() {
        return String.format(
                Locale.getDefault(),
                "%s: %s",
                MessagesResponse.class.getSimpleName(),
                messages.toString());
    }
}
