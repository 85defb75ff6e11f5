/**
 * Stands in for the framework module com.calnolio.app_client_base, which fi_app_ui requires but whose types it does not use.
 */
module com.calnolio.app_client_base {
}
