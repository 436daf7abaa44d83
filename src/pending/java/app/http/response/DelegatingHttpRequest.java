/*
 * Request view that forwards attributes, i(), a(), A() and the URL straight to the wrapped
 * request. A ByteArrayHttpResponse uses it to expose the original request's data unchanged.
 */
package app.http.response;

import ao.i;

import rl.f0_2;
import rl.m_2;
import rl.t_2;

public final class DelegatingHttpRequest implements nl.b_2 {

    public final nl.b_2 delegate;

    public DelegatingHttpRequest(ByteArrayHttpResponse byteArrayHttpResponse, nl.b_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public zl.d_2 getAttributes() {
        return this.delegate.getAttributes();
    }

    @Override
    public i i() {
        return this.delegate.i();
    }

    @Override
    public m_2 a() {
        return this.delegate.a();
    }

    @Override
    public t_2 A() {
        return this.delegate.A();
    }

    @Override
    public f0_2 getUrl() {
        return this.delegate.getUrl();
    }
}
