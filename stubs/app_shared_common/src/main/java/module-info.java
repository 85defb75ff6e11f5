/**
 * Stands in for the framework module com.calnolio.app_shared_common, which fi_app_ui requires but whose types it does not use.
 */
module com.calnolio.app_shared_common {
}
