/*
 * Continuation object that re-enters DeviceIdFileDataSource.setDeviceId_gIAlu_s when resumed,
 * passing null as the first argument and itself as the continuation. Before the call, result takes
 * the resumed value and the top bit of label is set. A COROUTINE_SUSPENDED return is passed back
 * as is; anything else is wrapped in m_2.
 */
package app.deviceid.coroutines;

import ao.d_2;

import bo.a_2;

import co.c_2;

import com.vk.push.core.deviceid.storage.DeviceIdFileDataSource;

import wn.m_2;

public final class SetDeviceIdContinuation extends c_2 {

    public final DeviceIdFileDataSource source;
    public Object result;
    public int label;

    public SetDeviceIdContinuation(DeviceIdFileDataSource source, d_2 completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object deviceId_gIAlu_s = this.source.setDeviceId_gIAlu_s(null, this);
        return deviceId_gIAlu_s == a_2.COROUTINE_SUSPENDED ? deviceId_gIAlu_s : new m_2(deviceId_gIAlu_s);
    }
}
