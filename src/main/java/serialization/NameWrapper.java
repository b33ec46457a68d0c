/*
 * Gson model reading the JSON key "name" into a field exposed only through getName.
 */
package serialization;

import com.google.gson.annotations.SerializedName;

public class NameWrapper {
    @SerializedName("name")
    private String name;

    public String getName(){
        return name;
    }

}
