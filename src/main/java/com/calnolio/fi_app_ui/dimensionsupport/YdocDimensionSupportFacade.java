/*
 * Serves as the single implementation of the dimension-support facade and every sub-facade it
 * exposes, so each accessor hands back the same instance. The dialog helpers wrap Dialogs calls in
 * promises. The property editors load an element, build a detail panel inside a dialog, inject it
 * into the surface, start editing, and interrupt the edit when the dialog is hidden. Create
 * actions pair an identifier, two texts and an icon with a function of parent ref and name that
 * calls the matching API. Deletion asks a yes/no question first and reports failures through
 * dialogs instead of failing the returned promise.
 */
package com.calnolio.fi_app_ui.dimensionsupport;

import com.calnolio.actor.async.Failure;
import com.calnolio.actor.async.PendingPromise;
import com.calnolio.actor.async.Promise;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.component.container.window.Dialogs;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Dialog;
import com.calnolio.document.element.window.Surface;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelElementApi;
import com.calnolio.fi_api.adjustment_level.AdjustmentLevelGroupRef;
import com.calnolio.fi_api.category.AccountRef;
import com.calnolio.fi_api.category.CalculatedCategoryRef;
import com.calnolio.fi_api.category.CategoryApi;
import com.calnolio.fi_api.category.ItemRef;
import com.calnolio.fi_api.common.DeletionFailureReason;
import com.calnolio.fi_api.common.FolderRef;
import com.calnolio.fi_api.common.NamedRef;
import com.calnolio.fi_api.common.Ref;
import com.calnolio.fi_api.partner.PartnerApi;
import com.calnolio.fi_api.partner.PartnerGroupRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeApi;
import com.calnolio.fi_api.transaction_type.TransactionTypeCategoryRef;
import com.calnolio.fi_api.transaction_type.TransactionTypeGroupRef;
import com.calnolio.fi_app_ui.UILocale;
import com.calnolio.fi_app_ui.components.detailpanel.AccountDetailPanel;
import com.calnolio.fi_app_ui.components.detailpanel.AccountPropertyChange;
import com.calnolio.fi_app_ui.components.detailpanel.ItemDetailPanel;
import com.calnolio.fi_app_ui.components.detailpanel.ItemPropertyChange;
import com.calnolio.fi_app_ui.components.detailpanel.PropertyChangeMethods;
import com.calnolio.fi_app_ui.components.misc.ImageFactory;
import com.calnolio.fi_app_ui.components.misc.InternalDialogs;

import java.util.function.BiFunction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds no fields, so all behaviour comes from the arguments and the APIs passed into each call,
 * and one instance can back every facade role at once.
 */
@EnhancedBySuperJava
public final class YdocDimensionSupportFacade
        implements DimensionSupportFacade,
        CategorySupportFacade,
        PartnerSupportFacade,
        AdjustmentLevelSupportFacade,
        TransactionTypeSupportFacade,
        DialogsSupportFacade
{
    /**
     * This accessor and the four below all return this, so a caller that switches between
     * sub-facades always talks to the same object.
     */
    @Override
    public @NotNull
    CategorySupportFacade categorySupportFacade()
    {
        return this;
    }

    @Override
    public @NotNull
    PartnerSupportFacade partnerSupportFacade()
    {
        return this;
    }

    @Override
    public @NotNull
    AdjustmentLevelSupportFacade adjustmentLevelFacade()
    {
        return this;
    }

    @Override
    public @NotNull
    TransactionTypeSupportFacade transactionTypeFacade()
    {
        return this;
    }

    @Override
    public @NotNull
    DialogsSupportFacade dialogsFacade()
    {
        return this;
    }

    @Override
    public Promise<Boolean> showYesNoDialog(Surface surface, String title, String message)
    {
        // Yes completes the promise with true; No and Cancel complete it with false.
        PendingPromise<Boolean> ret = Promise.pending().comment(YdocDimensionSupportFacade.class, "showYesNoDialog", "YdocDimensionSupportFacade.java", 77);

        // The promise stays pending until one of the three callbacks fires, so anything chained on
        // it waits for the user's answer.
        Dialogs.showYesNoCancelDialog(surface, title, message, null,
                self -> ret.ok(true), self -> ret.ok(false), self -> ret.ok(false)
        );

        return ret;
    }

    /**
     * Unlike showYesNoDialog, the returned promise does not wait for the user; it is completed as
     * soon as Dialogs.showErrorDialog returns.
     */
    @Override
    public Promise<Void> showErrorDialog(Surface surface, String title, String msg, @Nullable String details)
    {
        PendingPromise<Void> ret = Promise.pending().comment(YdocDimensionSupportFacade.class, "showErrorDialog", "YdocDimensionSupportFacade.java", 87);

        Dialogs.showErrorDialog(surface, title, msg, details);
        // Completing with null is the only way to finish a Promise<Void>, so callers get a success
        // value that carries nothing.
        ret.ok(null);

        return ret;
    }

    @Override
    public Promise<Void> showInformationDialog(Surface surface, String title, String msg)
    {
        PendingPromise<Void> ret = Promise.pending().comment(YdocDimensionSupportFacade.class, "showInformationDialog", "YdocDimensionSupportFacade.java", 95);
        // Passes null as the last argument and, like showErrorDialog, completes right after the
        // call returns rather than from a dialog callback.
        Dialogs.showInfoDialog(surface, title, msg, null);
        ret.ok(null);

        return ret;
    }

    /**
     * The dialog is only built inside the thenDontWait callback, after loadProperty has produced a
     * property change, so the panel always starts from loaded data.
     */
    @Override
    public Promise<Void> showAccountProperties(@NotNull Surface surface, @NotNull CategoryContext ctx, @NotNull AccountRef accountRef)
    {
        // The lock and named-ref APIs go in a different order here than in ItemPropertyChange, so
        // keep each order when editing. loadProperty resolves the names the transfer section shows.
        return AccountPropertyChange.loadProperty(accountRef, ctx.categoryApi, ctx.lockApi, ctx.namedRefApi)
                .thenDontWait(propertyChange ->
                {
                    // The panel receives both the context and the property change; the dialog that
                    // wraps it is titled with a fixed, untranslated string.
                    Component content = AccountDetailPanel.of(ctx,propertyChange, ctx.componentFactory);
                    Dialog dialog = ctx.componentFactory.createDialog("Account properties", content);

                    // The close hook pairs every edit started here with an interrupt once the
                    // dialog is hidden. Editing starts once the dialog is on the surface, so a
                    // refused lock can be shown.
                    interruptOnDialogClose(propertyChange, content, dialog);
                    // Injection makes the dialog part of the surface; the visibility listener
                    // registered just before will fire when it is later hidden.
                    surface.dialogs.inject(dialog);
                    propertyChange.edit(content);
                })
                .comment(YdocDimensionSupportFacade.class, "showAccountProperties", "YdocDimensionSupportFacade.java", 113);
    }

    /**
     * Follows the same build, hook, inject, edit sequence as showAccountProperties, but with the
     * item APIs.
     */
    @Override
    public Promise<Void> showItemProperties(@NotNull Surface surface, @NotNull CategoryContext ctx, @NotNull ItemRef itemRef)
    {
        // Here the item is looked up first and its current properties seed a new
        // ItemPropertyChange; the account path lets AccountPropertyChange.loadProperty do that
        // loading.
        return ctx.categoryApi.lookupItem(itemRef)
                .thenDontWait(item ->
                {
                    ItemPropertyChange propertyChange = new ItemPropertyChange(item.getProperties(), ctx.categoryApi, ctx.namedRefApi, ctx.lockApi);

                    // ItemDetailPanel.of takes the factory first and gets no context, unlike
                    // AccountDetailPanel.of.
                    Component content = ItemDetailPanel.of(ctx.componentFactory, propertyChange);
                    Dialog dialog = ctx.componentFactory.createDialog("Item properties", content);

                    interruptOnDialogClose(propertyChange, content, dialog);
                    surface.dialogs.inject(dialog);
                    propertyChange.edit(content);
                })
                .comment(YdocDimensionSupportFacade.class, "showItemProperties", "YdocDimensionSupportFacade.java", 128);
    }

    /**
     * This method and showFolderProperties below ignore all their arguments and always return a
     * promise already failed with a bad-request failure.
     */
    @Override
    public Promise<Void> showCalculatedCategoryProperties(@NotNull Surface surface, @NotNull CategoryContext ctx, @NotNull CalculatedCategoryRef calculatedCategoryRef)
    {
        return Promise.failed(Failure.badRequest("No calculated element properties support in ydoc for now."))
                .comment(YdocDimensionSupportFacade.class, "showCalculatedCategoryProperties", "YdocDimensionSupportFacade.java", 133);
    }

    @Override
    public Promise<Void> showFolderProperties(@NotNull Surface surface, @NotNull CategoryContext ctx, @NotNull FolderRef folderRef)
    {
        return Promise.failed(Failure.badRequest("No folder properties support in ydoc for now."))
                .comment(YdocDimensionSupportFacade.class, "showFolderProperties", "YdocDimensionSupportFacade.java", 138);
    }

    /**
     * All three showSortDialog overloads answer with the same failed bad-request promise, whatever
     * API is passed.
     */
    @Override
    public Promise<Void> showSortDialog(@NotNull Surface surface, @NotNull NamedRef ref, CategoryApi categoryApi)
    {
        return Promise.failed(Failure.badRequest("No sorting for you.")).comment(YdocDimensionSupportFacade.class, "showSortDialog", "YdocDimensionSupportFacade.java", 143);
    }

    @Override
    public Promise<Void> showSortDialog(@NotNull Surface surface, @NotNull NamedRef ref, AdjustmentLevelElementApi adjustmentLevelApi)
    {
        return Promise.failed(Failure.badRequest("No sorting for you.")).comment(YdocDimensionSupportFacade.class, "showSortDialog", "YdocDimensionSupportFacade.java", 148);
    }

    @Override
    public Promise<Void> showSortDialog(@NotNull Surface surface, @NotNull NamedRef ref, PartnerApi partnerApi)
    {
        return Promise.failed(Failure.badRequest("No sorting for you.")).comment(YdocDimensionSupportFacade.class, "showSortDialog", "YdocDimensionSupportFacade.java", 153);
    }

    /**
     * Properties for an adjustment level are just its rename dialog, so this overload and
     * renameDialog behave the same way.
     */
    @Override
    public Promise<Void> showProperties(@NotNull Surface surface, @NotNull NamedRef ref, AdjustmentLevelElementApi adjustmentLevelApi)
    {
        return renameDialog(surface, ref, adjustmentLevelApi);
    }

    /**
     * Offers exactly two actions, item and account, whatever ref is passed; the ref is not read.
     */
    @Override
    public IList<CreateElementAction> getNewActions(@NotNull NamedRef ref, CategoryApi categoryApi)
    {
        // categoryApi::newItem and categoryApi::newAccount must accept the (parentRef, name) pair
        // that YdocCreateElementAction.of passes to its function.
        return IList.of(
                YdocCreateElementAction.of(NEW_POSITION, "Item",  "New item", ImageFactory.image("bullet_ball_glass_blue.svg"), categoryApi::newItem),
                YdocCreateElementAction.of(NEW_ACCOUNT, "Account", "New account", ImageFactory.image("account_asset_blue.svg"), categoryApi::newAccount)
        );
    }

    /**
     * Trace: if the user answers No, the result is an immediate okVoid. If the user answers Yes
     * and the deletion fails, showDeleteFailure runs and the failure is replaced by okVoid, so the
     * returned promise succeeds in every one of these cases.
     */
    @Override
    public Promise<Void> deleteElement(@NotNull Surface surface, @NotNull NamedRef ref, CategoryApi categoryApi)
    {
        // The element's name is placed into the %s of the translated question, so the prompt
        // reads, for example, Are you sure you want to delete 'Cash'?
        return showYesNoDialog(surface, UILocale.translate_en("Delete"), UILocale.translate_en("Are you sure you want to delete '%s'?", IList.of(ref.name())))
                .thenAwait(doDelete ->
                        doDelete
                                ? categoryApi.deleteCategoryElement(ref.getRef()).catchThenAwait(fail -> { showDeleteFailure(surface, fail); return Promise.okVoid(); }).comment(YdocDimensionSupportFacade.class, "lambda$deleteElement$8", "YdocDimensionSupportFacade.java", 180)
                                : Promise.okVoid()
                )
                .comment(YdocDimensionSupportFacade.class, "deleteElement", "YdocDimensionSupportFacade.java", 177);
    }

    /**
     * Three actions are offered for any ref: partner, partner group and folder.
     */
    @Override
    public IList<CreateElementAction> getNewActions(@NotNull NamedRef ref, PartnerApi partnerApi)
    {
        // The lambdas swap the arguments, because the action supplies (parentRef, name) while the
        // partner API takes the name first.
        return IList.of(
                YdocCreateElementAction.of(NEW_PARTNER, "Partner",  "New Partner", ImageFactory.image("bullet_square_red.svg"), (parentRef, name) -> partnerApi.newPartnerItem(name, parentRef)),
                YdocCreateElementAction.of(NEW_PARTNER_GROUP, "Partner Group",  "New Partner Group", ImageFactory.image("bullet_ball_glass_red.svg"), (parentRef, name) -> partnerApi.newPartnerGroup(name, parentRef)),
                YdocCreateElementAction.of(NEW_FOLDER, "Folder", "New Folder", ImageFactory.image("folder_new.svg"), (parentRef, name) -> partnerApi.newFolder(name, parentRef))
        );
    }

    /**
     * Maps the ref's runtime type to a noun for the dialog: a FolderRef gives Folder, a
     * PartnerGroupRef gives Partner group, and any other ref gives Partner.
     */
    @Override
    public Promise<Void> renameDialog(@NotNull Surface surface, @NotNull NamedRef ref, PartnerApi partnerApi)
    {
        // showPropertiesDialog's result is wrapped by Promise.of and then injected into the
        // surface's dialogs, so the rename dialog appears only through that injection step.
        return Promise.of(
                InternalDialogs.showPropertiesDialog(surface, ref, p -> (p instanceof FolderRef) ? "Folder" : ((p instanceof PartnerGroupRef) ? "Partner group" : "Partner"), partnerApi::changeName)
        )
                .comment(YdocDimensionSupportFacade.class, "renameDialog", "YdocDimensionSupportFacade.java", 200)
                .thenDontWait(surface.dialogs::inject)
                .comment(YdocDimensionSupportFacade.class, "renameDialog", "YdocDimensionSupportFacade.java", 205);
    }

    /**
     * Same shape as the partner overload: FolderRef gives Folder, AdjustmentLevelGroupRef gives
     * Adjustment level group, and anything else gives Adjustment level, all untranslated.
     */
    @Override
    public Promise<Void> renameDialog(@NotNull Surface surface, @NotNull NamedRef ref, AdjustmentLevelElementApi adjustmentLevelApi)
    {
        return Promise.of(
                InternalDialogs.showPropertiesDialog(surface, ref, p -> (p instanceof FolderRef) ? "Folder" : ((p instanceof AdjustmentLevelGroupRef) ? "Adjustment level group" : "Adjustment level"), adjustmentLevelApi::changeName)
        )
                .comment(YdocDimensionSupportFacade.class, "renameDialog", "YdocDimensionSupportFacade.java", 211)
                .thenDontWait(surface.dialogs::inject)
                .comment(YdocDimensionSupportFacade.class, "renameDialog", "YdocDimensionSupportFacade.java", 216);
    }

    /**
     * Unlike the two other rename overloads, this one runs its labels through
     * UILocale.translate_en and has no folder case, so a folder ref would be labelled Transaction
     * type.
     */
    @Override
    public Promise<Void> renameDialog(@NotNull Surface surface, @NotNull NamedRef ref, @NotNull TransactionTypeApi api)
    {
        return Promise.of(
                InternalDialogs.showPropertiesDialog(surface, ref, p -> {
                    // Group is tested before category; any ref that is neither falls through to
                    // the plain transaction type label.
                    if (p instanceof TransactionTypeGroupRef) {
                        return UILocale.translate_en("Transaction type group");
                    }
                    if (p instanceof TransactionTypeCategoryRef) {
                        return UILocale.translate_en("Transaction type category");
                    }
                    return UILocale.translate_en("Transaction type");
                }, api::changeName)
        )
                .comment(YdocDimensionSupportFacade.class, "renameDialog", "YdocDimensionSupportFacade.java", 222)
                .thenDontWait(surface.dialogs::inject)
                .comment(YdocDimensionSupportFacade.class, "renameDialog", "YdocDimensionSupportFacade.java", 226);
    }

    /**
     * Two actions are offered for any ref: a group and a single level.
     */
    @Override
    public IList<CreateElementAction> getNewActions(@NotNull NamedRef ref, @NotNull AdjustmentLevelElementApi adjustmentLevelApi)
    {
        // A new group is created with an empty third argument, and its lambda reorders nothing,
        // because the API takes parentRef first here.
        return IList.of(
                YdocCreateElementAction.of(NEW_GROUP, "Adjustment level group",  "New adjustment level group", ImageFactory.image("cubes_green.svg"), (parentRef, name) -> adjustmentLevelApi.newAdjustmentLevelGroup(parentRef, name, IList.of())),
                YdocCreateElementAction.of(NEW_LEVEL, "Adjustment level", "New adjustment level", ImageFactory.image("cube_green.svg"), adjustmentLevelApi::newAdjustmentLevel)
        );
    }

    /**
     * The ref decides the single action returned. A folder offers a new transaction type category,
     * while a category or group ref offers a new transaction type placed under that ref.
     */
    @Override
    public IList<CreateElementAction> getNewActions(@NotNull Ref ref, @NotNull TransactionTypeApi api)
    {
        BiFunction<Ref, String, Promise<?>> createTransactionType;
        if (ref instanceof FolderRef) {
            // Returns early, so createTransactionType is assigned only in the two branches below.
            // The category lambda ignores parentRef and always passes 1 with the name.
            return IList.of(
                YdocCreateElementAction.of(NEW_TRANSACTION_TYPE_CATEGORY, UILocale.translate_en("New Transaction Type Category"),  UILocale.translate_en("Transaction Type Category"), ImageFactory.image("account_asset_blue.svg"),
                        (parentRef, name) -> api.newTransactionTypeCategory(name, 1))
            );
        } else if(ref instanceof TransactionTypeCategoryRef){
            // The action ignores the parentRef it is called with; the new type goes under the ref
            // captured here, cast to the type just checked.
            createTransactionType = (parentRef, name) -> api.newTransactionType((TransactionTypeCategoryRef)ref, name);
        } else if(ref instanceof TransactionTypeGroupRef){
            createTransactionType = (parentRef, name) -> api.newTransactionType((TransactionTypeGroupRef)ref, name);
        } else {
            // Any other ref type throws at call time, so callers must pass only a folder, category
            // or group ref.
            throw new IllegalArgumentException("Unsupported type for transaction type " + ref.getClass().getSimpleName());
        }
        // The label and description arguments are given in the opposite order from the folder
        // branch above: New ... first, then the plain name.
        return IList.of(
                YdocCreateElementAction.of(NEW_TRANSACTION_TYPE, UILocale.translate_en("New Transaction Type"),  UILocale.translate_en("Transaction Type"), ImageFactory.image("account_asset_blue.svg"), createTransactionType)
        );
    }

    /**
     * Generic over the property and configuration types so that both AccountPropertyChange and
     * ItemPropertyChange can share this hook.
     */
    private static <PROP, CONF> void interruptOnDialogClose(PropertyChangeMethods<PROP, CONF> propertyChange, Component content, Dialog dialog)
    {
        dialog.visible().onChanged(ev -> {
            // Only a change to false interrupts; a dialog becoming visible again does not restart
            // editing, since edit is called only once by the callers.
            if(!ev.newValue()) {
                propertyChange.interrupt(content);
            }
        });
    }

    // Informational deletion failures are shown as a plain message, everything else as an error dialog
    private void showDeleteFailure(Surface appSurface, Failure failure)
    {
        // Both tests must hold: a DeletionFailureReason with any beamId other than BEAM_INFO's
        // falls through to the error dialog, as does a failure with any other reason.
        if (failure.reason() instanceof DeletionFailureReason
                && failure.reason().beamId() == DeletionFailureReason.BEAM_INFO.beamId()
        )
        {
            // The cast relies on the instanceof test above; the reason's own description is shown
            // instead of the failure message.
            InternalDialogs.showMessage(appSurface, ((DeletionFailureReason)failure.reason()).getDescription());
        }
        else
        {
            // The failure message itself is used as the translation key, no details are passed,
            // and the promise returned by showErrorDialog is not used.
            showErrorDialog(appSurface, UILocale.translate_en("Delete"), UILocale.translate_en(failure.message()), null);
        }
    }
}
