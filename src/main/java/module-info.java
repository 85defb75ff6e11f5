/**
 * Provides a set of reusable UI components for the implementations of the financial consolidation applications.
 *
 * @version 11.0.8
 */
@SuppressWarnings("requires-automatic")
module com.calnolio.fi_app_ui {
  
  // Annotations
  requires annotations;
  requires static lombok;
  
  requires com.calnolio.document;
  requires com.calnolio.component;
  requires com.calnolio.base;
  requires com.calnolio.actor;
  
  requires com.calnolio.fi_api;
  requires com.calnolio.log;
  
  requires com.calnolio.app_client_base;
  requires com.calnolio.app_shared_common;
  
  exports com.calnolio.fi_app_ui;
  exports com.calnolio.fi_app_ui.components;
  exports com.calnolio.fi_app_ui.components.contextmenu;
  exports com.calnolio.fi_app_ui.components.detailpanel;
  exports com.calnolio.fi_app_ui.components.factory;
  exports com.calnolio.fi_app_ui.components.listeditor;
  exports com.calnolio.fi_app_ui.components.messagestrips;
  exports com.calnolio.fi_app_ui.components.misc;
  exports com.calnolio.fi_app_ui.components.projectors;
  exports com.calnolio.fi_app_ui.components.selectionfields;
  exports com.calnolio.fi_app_ui.components.validators;
  exports com.calnolio.fi_app_ui.datamodel;
  exports com.calnolio.fi_app_ui.dimensionsupport;
  exports com.calnolio.fi_app_ui.elementfilter;
  exports com.calnolio.fi_app_ui.format;
  exports com.calnolio.fi_app_ui.styling;
  exports com.calnolio.fi_app_ui.translation;
  exports com.calnolio.fi_app_ui.input;
  
  // Registers this module's resource loader as a service so the base library can find its bundled
  // resources through ServiceLoader.
  provides com.calnolio.base.io.resource.ResourceLoader with com.calnolio.fi_app_ui._internal._ResourceLoader;
  // Every package with beamable types has its own agent. An agent missing from this list is not
  // found by ServiceLoader, so its types cannot be resolved by beam id.
  // Opens format to the base library, which runs NumberFormatSetting's private @AfterMaterializing method.
  opens com.calnolio.fi_app_ui.format to com.calnolio.base;
  provides com.calnolio.base.scotty.underthehood.ScottysAgent with com.calnolio.fi_app_ui.format._ScottysAgent,
      com.calnolio.fi_app_ui._ScottysAgent, com.calnolio.fi_app_ui.datamodel._ScottysAgent,
      com.calnolio.fi_app_ui.components.misc._ScottysAgent;
  
}
