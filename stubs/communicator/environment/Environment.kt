// Stand-in for the campaign messaging SDK's environments, which no registry here serves.
package environment

enum class Environment { PROD, DEV, PREPROD }
