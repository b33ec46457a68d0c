/*
 * Construction calls zzlw.zzb with the tag "common".
 */
package app.init;

import com.google.android.gms.internal.mlkit_common.zzlw;

import sdk.SdkContext;

public final class CommonInitializer {
    public CommonInitializer(SdkContext app) {
        zzlw.zzb("common");
    }
}
