/**
 * Stands in for the framework module com.calnolio.log, which fi_app_ui requires but whose types it does not use.
 */
module com.calnolio.log {
}
