package ru.dalravel.intercom.feature.call

/**
 * The call as the call screen sees it: linphone's IncomingReceived, Connected, End and Released
 * (app/call/service/CallStateOrdinals), and NoCall before the first of them.
 */
enum class CallState { NoCall, Incoming, Accepted, Ended, Released }
