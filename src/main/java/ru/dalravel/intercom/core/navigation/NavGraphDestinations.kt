package ru.dalravel.intercom.core.navigation

import ru.dalravel.intercom.R

/**
 * The ids of the navigation graph (res/navigation/nav_graph.xml): the actions between screens and
 * the destinations the code names.
 */
object NavGraphDestinations {
    object Action {
        val toAddAddress = R.id.action_to_add_address
        val toAlleRix = R.id.action_to_alle_rix
        val toGateEmergencyCode = R.id.action_to_gate_emergency_code
        val toGrantAccess = R.id.action_to_grant_access
        val toHomeBottomSheet = R.id.action_to_home_bottom_sheet
        val toHome = R.id.action_to_home
        val toLogIn = R.id.action_to_log_in
        val toPlayer = R.id.action_to_video_player
        val toVerify = R.id.action_to_verify
        val toVideoPlayer = R.id.action_to_video_player
    }

    object Dest {
        val eventLog = R.id.eventLog
        val home = R.id.home
        val homeBottomSheet = R.id.homeBottomSheet
        val verify = R.id.verify
        val videoPlayer = R.id.videoPlayer
    }
}
