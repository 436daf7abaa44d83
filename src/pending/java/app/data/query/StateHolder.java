/*
 * Hands itself to the given function for setup; the interval list already exists by then because
 * field initializers run before the constructor body.
 */
package app.data.query;

import lambda.Function1;

import lazylist.IntervalList;

public final class StateHolder {

    public final IntervalList intervals = new IntervalList(1, (byte) 0);

    public StateHolder(Function1 function1) {
        function1.invoke(this);
    }
}
