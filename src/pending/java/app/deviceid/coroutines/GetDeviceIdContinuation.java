/*
 * Continuation object that re-enters DeviceIdFileDataSource.getDeviceId_IoAF18A when resumed.
 * invokeSuspend stores the resumed value in result and sets the top bit of label before calling
 * the source method with itself as the continuation. If that call returns COROUTINE_SUSPENDED, the
 * marker is passed back unchanged; any other value is wrapped in m_2.
 */
package app.deviceid.coroutines;

import ao.d_2;

import bo.a_2;

import co.c_2;

import com.vk.push.core.deviceid.storage.DeviceIdFileDataSource;

import wn.m_2;

public final class GetDeviceIdContinuation extends c_2 {

    public final DeviceIdFileDataSource source;
    public Object result;
    public int label;

    public GetDeviceIdContinuation(DeviceIdFileDataSource source, d_2 completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object deviceId_IoAF18A = this.source.getDeviceId_IoAF18A(this);
        return deviceId_IoAF18A == a_2.COROUTINE_SUSPENDED ? deviceId_IoAF18A : new m_2(deviceId_IoAF18A);
    }
}
