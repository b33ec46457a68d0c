package converters;

import com.soltator.databasemanager.othermodels.Address;

/**
 * Stores a postal address as JSON.
 */
public class AddressConverter extends JsonConverter<Address> {

    public AddressConverter() {
        super(Address.class);
    }
}
