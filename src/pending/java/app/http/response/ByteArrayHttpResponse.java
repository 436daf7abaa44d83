/*
 * Call whose response body is already held in a byte array. The constructor wraps the original
 * request in a DelegatingHttpRequest and rebuilds the response around the bytes. b() always
 * reports true, and e() rewraps the same array through g0_2.a on each call.
 */
package app.http.response;

import io.ktor.utils.io.g0_2;

import zl.h_2;

public final class ByteArrayHttpResponse extends b_2 {

    public final byte[] content;
    public final boolean isComplete;

    public ByteArrayHttpResponse(dl.c_2 client, nl.b_2 request, HttpResponseImpl response, byte[] bytes) {
        super(client);
        this.content = bytes;
        this.b = new DelegatingHttpRequest(this, request);
        this.c = new HttpResponseImpl(this, bytes, response);
        h_2 headers = response.a();
        String contentLength = headers.get("Content-Length");
        // The header value is parsed with Long.parseLong, so a non-numeric Content-Length throws
        // NumberFormatException and construction fails; an absent header passes null alongside the
        // real byte count.
        mi.a_2.g(contentLength != null ? Long.valueOf(Long.parseLong(contentLength)) : null, bytes.length, request.A());
        this.isComplete = true;
    }

    @Override
    public final boolean b() {
        return this.isComplete;
    }

    @Override
    public final Object e() {
        return g0_2.a(this.content);
    }
}
