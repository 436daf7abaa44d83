/*
 * Groups the auth and push IPC clients, with no test-push client.
 */
package lu

import paging.PageSource
import uu.IpcClient

data class SubscribeIPCClientsDto(
    val authIPCClient: PageSource,
    val pushIPCClient: IpcClient
)
