/*
 * Single access point to the four per-dimension support facades and the dialogs facade; each
 * accessor is declared to return non-null.
 */
package com.calnolio.fi_app_ui.dimensionsupport;

import com.calnolio.base.superjava.EnhancedBySuperJava;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public interface DimensionSupportFacade {
    @NotNull
    CategorySupportFacade categorySupportFacade();

    @NotNull
    PartnerSupportFacade partnerSupportFacade();

    @NotNull
    AdjustmentLevelSupportFacade adjustmentLevelFacade();

    @NotNull
    TransactionTypeSupportFacade transactionTypeFacade();

    @NotNull
    DialogsSupportFacade dialogsFacade();
}
