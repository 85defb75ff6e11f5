// Stand-in for com.calnolio.fi_api: written from fi_app_ui's calls.
package com.calnolio.fi_api.category.paste;

/** A rule a category paste would break; the caller may accept it and paste again. */
public enum PasteErrorCode { DATA_TYPE_CHANGE, DEBIT_CREDIT_TYPE_CHANGE, PERIOD_TYPE_CHANGE }
