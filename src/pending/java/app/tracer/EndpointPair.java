package app.tracer;

import endpoints.Endpoint;

import tuples.Tuple;

public final class EndpointPair
{
    public final Endpoint first;
    public final Endpoint second;

    /**
     * The casts throw ClassCastException when start or end is not an Endpoint.
     */
    public EndpointPair(Tuple tuple) {
        this.first = (Endpoint) tuple.start;
        this.second = (Endpoint) tuple.end;
    }
}
