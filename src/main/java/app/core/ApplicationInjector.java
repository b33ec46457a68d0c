/*
 * Single-method injector for a MyApplication; InjectedApplication.onCreate casts its generated
 * component to this type and calls it.
 */
package app.core;

import com.soltator.MyApplication;

public interface ApplicationInjector {
    void injectApplication(MyApplication myApplication);
}
