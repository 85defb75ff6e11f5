/*
 * Declares the partner-tree operations the UI needs: the create actions offered under an owner, a
 * rename dialog and a sort dialog, with each dialog returning a Promise<Void>. The PartnerApi is
 * passed on every call rather than held by the facade.
 */
package com.calnolio.fi_app_ui.dimensionsupport;

import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.string.Qid;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.partner.PartnerApi;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public interface PartnerSupportFacade {
    /**
     * Qid keys for the three create actions: partner, partner group and folder.
     */
    public static Qid NEW_PARTNER = Qid.of("Input.new_partner");
    public static Qid NEW_PARTNER_GROUP = Qid.of("Input.new_partner_group");
    public static Qid NEW_FOLDER = Qid.of("Input.new_folder");

    IList<CreateElementAction> getNewActions(@NotNull NamedRef owner, PartnerApi partnerApi);

    Promise<Void> renameDialog(@NotNull Surface surface, @NotNull NamedRef element, PartnerApi partnerApi);

    Promise<Void> showSortDialog(@NotNull Surface surface, @NotNull NamedRef owner, PartnerApi partnerApi);
}
