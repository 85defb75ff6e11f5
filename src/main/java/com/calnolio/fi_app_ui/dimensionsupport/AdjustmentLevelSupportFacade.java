/*
 * Declares the adjustment-level operations the UI needs: the create actions offered under an
 * owner, plus rename, sort and properties dialogs opened on a Surface. Each dialog method returns
 * a Promise<Void>, and every call receives the AdjustmentLevelElementApi to work through.
 */
package com.calnolio.fi_app_ui.dimensionsupport;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.common.NamedRef;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public interface AdjustmentLevelSupportFacade {
    /**
     * Qid keys for the two create actions, group and level.
     */
    public static Qid NEW_GROUP = Qid.of("Input.new_adjustment_level_group");
    public static Qid NEW_LEVEL = Qid.of("Input.new_adjustment_level");
    IList<CreateElementAction> getNewActions(@NotNull NamedRef owner, @NotNull AdjustmentLevelElementApi adjustmentLevelApi);

    Promise<Void> renameDialog(@NotNull Surface surface, @NotNull NamedRef element, AdjustmentLevelElementApi adjustmentLevelApi);

    Promise<Void> showSortDialog(@NotNull Surface surface, @NotNull NamedRef owner, AdjustmentLevelElementApi adjustmentLevelApi);

    Promise<Void> showProperties(@NotNull Surface surface, @NotNull NamedRef element, AdjustmentLevelElementApi adjustmentLevelApi);
}
