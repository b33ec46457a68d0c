package di;

import com.soltator.retrofit.SoltatorGoRestInterface;

/**
 * Entry point of the application component to the REST interface.
 */
public interface RestEntryPoint {
    SoltatorGoRestInterface restInterface();
}
