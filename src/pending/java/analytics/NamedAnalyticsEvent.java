/*
 * An analytics event identified only by the name passed to its constructor, with a fixed parameter
 * map.
 */
package analytics;

import com.vk.push.common.analytics.BaseAnalyticsEvent;

import java.util.Map;

public final class NamedAnalyticsEvent extends BaseAnalyticsEvent {
    @Override
    public final Map getParams() {
        return xn.t_2.a;
    }

    public NamedAnalyticsEvent(String str) {
        super(str);
    }
}
