package ru.dalravel.intercom.core.data.remote.source

import io.ktor.client.HttpClient

/**
 * Leave-order requests ("connect a service"); its calls come with the leave-order screen.
 */
class LeadRemote(private val client: HttpClient)
