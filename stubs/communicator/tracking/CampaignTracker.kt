// Stand-in for the campaign messaging SDK's tracker, which no registry here serves.
package tracking

import environment.Environment

interface CampaignTracker {
    suspend fun trackCampaign(environment: Environment, internalMessageId: String, timestamp: String)
}
