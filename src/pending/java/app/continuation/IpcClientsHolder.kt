package app.continuation

import ipc.DownloadStateReady

/**
 * Holds the repository of IPC clients.
 */
class IpcClientsHolder(
    val ipcClientsRepository: DownloadStateReady
)
