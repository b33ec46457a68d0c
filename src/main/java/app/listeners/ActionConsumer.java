/*
 * Adapts two unrelated callbacks to one Consumer: kind picks the branch and target holds the
 * object it acts on. Kind 0 treats target as a SplashActivity and starts each Intent it receives.
 * Any other kind treats target as a LinkedHashMap and copies each received map entry into it,
 * keyed by FlavorGroup.
 */
package app.listeners;

import android.content.Intent;

import cache.DraftCache;
import com.soltator.activities.SplashActivity;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.fragments.DecimalReviewFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class ActionConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ActionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The casts in each branch throw ClassCastException if target or obj is not the type that
        // kind implies.
        switch (this.kind) {
            case 0: {
                ((SplashActivity) this.target).startActivity((Intent) obj);
                return;
            }
            default: {
                // Because this is a LinkedHashMap, entries keep the order in which accept sees
                // them; a repeated key overwrites its value but keeps its first position.
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
                Map.Entry entry = (Map.Entry) obj;
                DraftCache<String> cache = DecimalReviewFragment.draftCache;
                linkedHashMap.put((FlavorGroup) entry.getKey(), (ArrayList) entry.getValue());
                return;
            }
        }
    }
}
