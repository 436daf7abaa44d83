/*
 * Gives the navigation resource ids readable names, grouped into actions and destinations, so that
 * screens refer to these R.id values through one place. Every value is read from R.id, so an id
 * removed from the resources stops the build here instead of at each call site.
 */
package ru.dalravel.intercom.core.navigation

import ru.dalravel.intercom.R

/**
 * The ids of the navigation graph (res/xml/nav_graph.xml): the actions between screens and
 * the destinations the code names.
 */
object NavGraphDestinations {
    /**
     * Action ids for moving from one screen to another; navigating with an action fails at run
     * time if the current destination does not declare it, and these values don't check that.
     */
    object Action {
        val toAbout = R.id.action_to_about
        val toAccessManagement = R.id.action_to_access_management
        val toAddAddress = R.id.action_to_add_address
        val toAlleRix = R.id.action_to_alle_rix
        val toCallSettings = R.id.action_to_call_settings
        val toChat = R.id.action_to_chat
        val toGateEmergencyCode = R.id.action_to_gate_emergency_code
        val toGrantAccess = R.id.action_to_grant_access
        val toHomeBottomSheet = R.id.action_to_home_bottom_sheet
        val toHome = R.id.action_to_home
        val toInvitedUsers = R.id.action_to_invited_users
        val toLogIn = R.id.action_to_log_in
        val toOfficeList = R.id.action_to_office_list
        val toPlayer = R.id.action_to_player
        val toProfileDetails = R.id.action_to_profile_details
        val toQrCode = R.id.action_to_qr_code
        val toRegistration = R.id.action_to_registration
        val toRequestState = R.id.action_to_request_state
        val toRemoveAddress = R.id.action_to_remove_address
        val toRfidKeys = R.id.action_to_rfid_keys
        val toSamsungOnboarding = R.id.action_to_samsung_onboarding
        val toSettings = R.id.action_to_settings
        val toTalraNex = R.id.action_to_talra_nex
        val toTalraNexFilter = R.id.action_to_talra_nex_filter
        val toTemporaryAccess = R.id.action_to_temporary_access
        val toTestEnv = R.id.action_to_test_env
        val toTrial = R.id.action_to_trial
        val toTutorial = R.id.action_to_tutorial
        val toVerify = R.id.action_to_verify
        val toVideoPlayer = R.id.action_to_video_player
    }

    /**
     * Destination ids, which name the screens themselves rather than the moves between them.
     */
    object Dest {
        val eventLog = R.id.eventLog
        val home = R.id.home
        val homeBottomSheet = R.id.homeBottomSheet
        val rfidEdit = R.id.rfidEdit
        val verify = R.id.verify
        val videoPlayer = R.id.videoPlayer
    }
}
