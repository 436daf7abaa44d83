/*
 * Base class for IPC clients that passes null for every BaseIPCClient constructor argument except
 * a 0L value.
 */
package app.ipc;

import com.vk.push.core.ipc.BaseIPCClient;

public abstract class AbstractIpcClient extends BaseIPCClient {
   protected AbstractIpcClient() {
      super(null, null, 0L, null, null, null);
   }

}
