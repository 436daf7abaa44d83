/*
 * Response object with two construction paths, chosen by kind. kind 1 is built from a g_2 data
 * holder and keeps a t_2 channel as the body. kind 0 copies status, version, times, headers and
 * context from another HttpResponseImpl and keeps a byte array as the body. getContent and a()
 * branch on kind to return the right body type and header type.
 */
package app.http.response;

import ao.i;

import io.ktor.utils.io.g0_2;
import io.ktor.utils.io.s_2;
import io.ktor.utils.io.t_2;

import nl.g_2;

import rl.m_2;
import rl.r_2;
import rl.v_2;
import rl.w_2;

import yo.a0_2;

public final class HttpResponseImpl implements r_2, a0_2 {

    /**
     * 0 means body is a byte[] and call is a ByteArrayHttpResponse; 1 means body is a t_2 channel.
     * It is fixed by the constructor used.
     */
    public final int kind;
    public final b_2 call;
    public final m_2 headers;
    public final i context;
    public final w_2 status;
    public final v_2 version;
    public final bm.d_2 responseTime;
    public final bm.d_2 requestTime;
    public final Object body;

    public HttpResponseImpl(b_2 call, g_2 data) {
        this.kind = 1;
        this.call = call;
        this.context = data.f;
        this.status = data.a;
        this.version = data.d;
        this.requestTime = data.b;
        this.responseTime = data.g;
        Object obj = data.e;
        // If data.e is not a t_2 channel, including when it is null, the body falls back to s_2.b,
        // so body is never null on this path.
        t_2 channel = obj instanceof t_2 ? (t_2) obj : null;
        if (channel == null) {
            t_2.a.getClass();
            channel = s_2.b;
        }
        this.body = channel;
        this.headers = data.c;
    }

    /**
     * Only the body and the owning call differ from the source response; every other value is
     * copied from it, so status and headers stay identical when the body is re-read into bytes.
     */
    public HttpResponseImpl(ByteArrayHttpResponse byteArrayHttpResponse, byte[] bytes, HttpResponseImpl httpResponseImpl) {
        this.kind = 0;
        this.call = byteArrayHttpResponse;
        this.body = bytes;
        this.status = httpResponseImpl.getStatus();
        switch (httpResponseImpl.kind) {
            case 0:
                this.version = httpResponseImpl.version;
                break;
            default:
                this.version = httpResponseImpl.version;
                break;
        }
        switch (httpResponseImpl.kind) {
            case 0:
                this.requestTime = httpResponseImpl.requestTime;
                break;
            default:
                this.requestTime = httpResponseImpl.requestTime;
                break;
        }
        switch (httpResponseImpl.kind) {
            case 0:
                this.responseTime = httpResponseImpl.responseTime;
                break;
            default:
                this.responseTime = httpResponseImpl.responseTime;
                break;
        }
        // Headers come through the source's a(), so for a kind 1 source they pass through its
        // hl.g_2 cast.
        this.headers = httpResponseImpl.a();
        this.context = httpResponseImpl.i();
    }

    /**
     * For a byte body, each call returns a new g0_2.a wrapper over the same array, so the content
     * can be read more than once; for a channel body, the stored channel itself is returned.
     */
    public t_2 getContent() {
        switch (this.kind) {
            case 0:
                return g0_2.a((byte[]) this.body);
            default:
                return (t_2) this.body;
        }
    }

    @Override
    public m_2 a() {
        switch (this.kind) {
            case 0:
                return this.headers;
            default:
                // For kind 1, the headers from data.c must be an hl.g_2; any other type throws
                // ClassCastException here.
                return (hl.g_2) this.headers;
        }
    }

    public b_2 getCall() {
        switch (this.kind) {
            case 0:
                return (ByteArrayHttpResponse) this.call;
            default:
                return this.call;
        }
    }

    @Override
    public i i() {
        switch (this.kind) {
            case 0:
                return this.context;
            default:
                return this.context;
        }
    }

    public w_2 getStatus() {
        switch (this.kind) {
            case 0:
                return this.status;
            default:
                return this.status;
        }
    }

    @Override
    public String toString() {
        // Produces text such as HttpResponse[<url>, <status>], taking the URL from the object that
        // td.c_2.i returns for this response.
        return "HttpResponse[" + td.c_2.i(this).getUrl() + ", " + getStatus() + "]";
    }
}
