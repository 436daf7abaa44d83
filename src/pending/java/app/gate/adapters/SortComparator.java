/*
 * Comparator whose ordering depends on a kind code and a delegate. Kind 0 orders OfficeDto items
 * by distance in kilometres from a ClickHandler's position. Kind 1 asks a delegate Comparator
 * first and breaks ties on field c of m2.p_2 items. Any other kind asks a delegate SortComparator
 * and breaks ties on field g, so nested instances give sorts with several keys.
 */
package app.gate.adapters;

import com.google.android.gms.internal.measurement.a4_2;

import java.util.Comparator;

import app.dto.OfficeDto;
import app.dto.LatLong;
import app.map.MapUtils;

public final class SortComparator implements Comparator {
    public final int kind;
    /**
     * Its type must suit kind: a ClickHandler for 0, a Comparator for 1 and a SortComparator
     * otherwise, or compare throws ClassCastException.
     */
    public final Object delegate;

    public SortComparator(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0: {
                // Orders offices by distance from the handler's coordinates
                ClickHandler handler = (ClickHandler) this.delegate;
                double fallback = 0.0;
                LatLong aLocation = ((OfficeDto) a).location;
                Double aLatValue;
                double aLat;
                // A missing location or latitude becomes 0.0, so an office with a null location is
                // measured as if it stood at (0.0, 0.0).
                if (aLocation != null && (aLatValue = aLocation.latitude) != null) {
                    aLat = aLatValue;
                } else {
                    aLat = 0.0;
                }
                Double aLonValue;
                double aLon;
                if (aLocation != null && (aLonValue = aLocation.longitude) != null) {
                    aLon = aLonValue;
                } else {
                    aLon = 0.0;
                }
                Double userLatitude = handler.latitude;
                // The handler's coordinates also default to 0.0, so a handler with no position
                // makes every distance relative to (0.0, 0.0).
                double userLat = userLatitude != null ? userLatitude.doubleValue() : 0.0d;
                Double userLongitude = handler.longitude;
                Double distanceA = MapUtils.distanceKm(aLat, aLon, userLat, userLongitude != null ? userLongitude.doubleValue() : 0.0d);
                LatLong bLocation = ((OfficeDto) b).location;
                Double bLatValue;
                double bLat;
                if (bLocation != null && (bLatValue = bLocation.latitude) != null) {
                    bLat = bLatValue;
                } else {
                    bLat = 0.0;
                }
                Double bLonValue;
                double bLon;
                if (bLocation != null && (bLonValue = bLocation.longitude) != null) {
                    bLon = bLonValue;
                } else {
                    bLon = 0.0;
                }
                // The distance for b is found the same way, with the handler's latitude and
                // longitude read again.
                Double secondLatitude = handler.latitude;
                double userLatB = secondLatitude != null ? secondLatitude.doubleValue() : 0.0d;
                Double secondLongitude = handler.longitude;
                double userLonB = fallback;
                if (secondLongitude != null) {
                    userLonB = secondLongitude.doubleValue();
                }
                // The two Double distances go to a4_2.l, and its result is returned as the
                // ordering.
                return a4_2.l(distanceA, MapUtils.distanceKm(bLat, bLon, userLatB, userLonB));
            }
            case 1: {
                int compare = ((Comparator) this.delegate).compare(a, b);
                // Only a tie from the delegate reaches this step, which compares the c fields
                // through f2.f0_2.r0_3; both items must be m2.p_2.
                if (compare == 0) {
                    return f2.f0_2.r0_3.compare(((m2.p_2) a).c, ((m2.p_2) b).c);
                }
                return compare;
            }
            default: {
                int compare2 = ((SortComparator) this.delegate).compare(a, b);
                // On a tie the g ints are boxed and passed to a4_2.l as the second key.
                if (compare2 == 0) {
                    return a4_2.l(Integer.valueOf(((m2.p_2) a).g), Integer.valueOf(((m2.p_2) b).g));
                }
                return compare2;
            }
        }
    }

    /**
     * Fixes kind at 1, so the delegate is used as a Comparator with c as the tie-breaker.
     */
    public SortComparator(Comparator delegate) {
        this.kind = 1;
        this.delegate = delegate;
    }
}
