/*
 * Reports the event vkcm_sdk_client_no_master_host_found and attaches the installed apps list
 * under the installed_apps key each time its parameters are read.
 */
package analytics;

import com.vk.push.common.analytics.BaseAnalyticsEvent;
import com.vk.push.core.analytics.ExtensionsKt;

import java.util.ArrayList;
import java.util.Map;

import yn.e_2;

public final class NoMasterHostFoundEvent extends BaseAnalyticsEvent {
    public final ArrayList installedApps;

    @Override
    public final Map getParams() {
        // A new e_2 builder is filled on every call, so each read builds its map from the current
        // installedApps.
        e_2 analyticsParams = new e_2();
        ExtensionsKt.set(analyticsParams, "installed_apps", this.installedApps);
        return analyticsParams.b();
    }

    public NoMasterHostFoundEvent(ArrayList arrayList) {
        super("vkcm_sdk_client_no_master_host_found");
        this.installedApps = arrayList;
    }
}
