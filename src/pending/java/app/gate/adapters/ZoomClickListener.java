/*
 * Click listener that first calls the owner fragment's getViewModel and then passes a value to the
 * map's F. Action 0 passes lo.a_2.u(1.0f) and any other action passes lo.a_2.u(-1.0f), so two
 * instances give steps of opposite sign on the same map.
 */
package app.gate.adapters;

import android.view.View;

public final class ZoomClickListener implements View.OnClickListener {
    public final int action;
    public final qp.p_2 map;
    public final TalraNexFragment owner;

    public ZoomClickListener(TalraNexFragment owner, qp.p_2 map, int action) {
        this.action = action;
        this.owner = owner;
        this.map = map;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        qp.p_2 map = this.map;
        TalraNexFragment talraNexFragment = this.owner;
        switch (i) {
            case 0: {
                to.p_2[] properties = TalraNexFragment.properties;
                talraNexFragment.getViewModel();
                map.F(lo.a_2.u(1.0f));
                return;
            }
            default: {
                to.p_2[] properties = TalraNexFragment.properties;
                talraNexFragment.getViewModel();
                map.F(lo.a_2.u(-1.0f));
                return;
            }
        }
    }
}
