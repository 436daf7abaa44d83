/*
 * Groups the auth, push and optional test-push IPC clients; the test client defaults to null.
 */
package lu

import paging.PageSource
import app.ipc.AbstractIpcClient
import uu.IpcClient

data class IPCClientsDto(
    val authIPCClient: PageSource,
    val pushIPCClient: IpcClient,
    val testPushIPCClient: AbstractIpcClient? = null
)
