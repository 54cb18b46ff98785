/*
 * Forwards the app's tracking events to the Amplitude ampli tracker. AppTrackEventListener
 * implements TrackEventListener, and onEvent matches each incoming Event by its runtime type,
 * builds the matching ampli event class, copies over the fields that class takes, and calls
 * ampli.track. Most branches first build a throwaway ampli instance only to read its eventType for
 * AmplitudeEventHelper.sessionTimesCheckPass, then build a second instance to send, and only when
 * that check returns true. Three branches send with no check at all, and any Event type without a
 * branch is ignored. The class holds no state of its own between calls.
 */
package com.alnoro.jallator

import com.amplitude.ampli.AccountPageDeleteAccountCancelButtonTapped
import com.amplitude.ampli.AccountPageDeleteAccountContinueButtonTapped
import com.amplitude.ampli.AddressListAddTap
import com.amplitude.ampli.AddressListEditTap
import com.amplitude.ampli.AddressListShipToTap
import com.amplitude.ampli.AddressManageChangeAddressTap
import com.amplitude.ampli.AddressManageShipToTap
import com.amplitude.ampli.ArtPrintsPdpScreenClicked
import com.amplitude.ampli.ArtPrintsPdpScreenDisplayed
import com.amplitude.ampli.ArtPrintsScreenDisplayed
import com.amplitude.ampli.CalendarsAddCustomEventTapped
import com.amplitude.ampli.CalendarsConfirmPageCtaClick
import com.amplitude.ampli.CalendarsCustomEventDialogAddTapped
import com.amplitude.ampli.CalendarsCustomEventDialogCancelTapped
import com.amplitude.ampli.CalendarsCustomEventToggled
import com.amplitude.ampli.CalendarsPdp18MonthClick
import com.amplitude.ampli.CanvasDesignerScreenDisplayed
import com.amplitude.ampli.ChatCloseTapped
import com.amplitude.ampli.ChatGrabberSwiped
import com.amplitude.ampli.ChatIconSwiped
import com.amplitude.ampli.ChatIconTapped
import com.amplitude.ampli.ChooseDesignScreenClicked
import com.amplitude.ampli.ChooseDesignScreenDisplayed
import com.amplitude.ampli.CollageBuilderDesignerScreenDisplayed
import com.amplitude.ampli.CollageBuilderScreenClicked
import com.amplitude.ampli.CollageBuilderScreenDisplayed
import com.amplitude.ampli.DesignCategoryScreenClicked
import com.amplitude.ampli.DesignerPosterPdpScreenClicked
import com.amplitude.ampli.DesignerPosterPdpScreenDisplayed
import com.amplitude.ampli.DesignerPosterScreenDisplayed
import com.amplitude.ampli.DesignerScreenClicked
import com.amplitude.ampli.DesignerScreenDisplayed
import com.amplitude.ampli.DrawerAccessoryScreenClicked
import com.amplitude.ampli.DrawerAccessoryScreenDisplayed
import com.amplitude.ampli.FacilityRestrictionSetPrisonMapAddresses
import com.amplitude.ampli.FacilityRestrictionUpdateCellNumberView
import com.amplitude.ampli.FailedAlert
import com.amplitude.ampli.FloatingFrameScreenClicked
import com.amplitude.ampli.FloatingFrameScreenDisplayed
import com.amplitude.ampli.FrameOptionsScreenClicked
import com.amplitude.ampli.FrameOptionsScreenDisplayed
import com.amplitude.ampli.HangingOptionsScreenClicked
import com.amplitude.ampli.HangingOptionsScreenDisplayed
import com.amplitude.ampli.ImageResolutionWarningDisplayed
import com.amplitude.ampli.MagicCropPdpScreenClicked
import com.amplitude.ampli.MagicCropPdpScreenDisplayed
import com.amplitude.ampli.MagicCropScreenDisplayed
import com.amplitude.ampli.MakeItBiggerScreenClicked
import com.amplitude.ampli.MakeItBiggerScreenDisplayed
import com.amplitude.ampli.MyDealsDesignTemplatesPageDisplayed
import com.amplitude.ampli.MyDealsDieCutClicked
import com.amplitude.ampli.MyDealsPersonalizeCtaClicked
import com.amplitude.ampli.MyDealsProjectSavedClicked
import com.amplitude.ampli.MyDealsQuantityClicked
import com.amplitude.ampli.MyDealsSplashScreenDisplayed
import com.amplitude.ampli.OrderSummaryScreenDisplayed
import com.amplitude.ampli.PdpScreenClicked
import com.amplitude.ampli.PdpScreenDisplayed
import com.amplitude.ampli.PetPortraitsDesignerScreenDisplayed
import com.amplitude.ampli.PetPortraitsPdpScreenClicked
import com.amplitude.ampli.PetPortraitsPdpScreenDisplayed
import com.amplitude.ampli.PetPortraitsScreenDisplayed
import com.amplitude.ampli.PhotoSelectionAlbumPhotoCount
import com.amplitude.ampli.PhotoSelectionLocalPermissions
import com.amplitude.ampli.PhotoSelectionLocalPermissionsUpdated
import com.amplitude.ampli.PhotoSelectionSearchTapped
import com.amplitude.ampli.PosterDesignerScreenClicked
import com.amplitude.ampli.PosterDesignerScreenDisplayed
import com.amplitude.ampli.SettingsPageDeleteAccountCancelButtonTapped
import com.amplitude.ampli.SettingsPageDeleteAccountContinueButtonTapped
import com.amplitude.ampli.ShoppingCartChangeButtonTapped
import com.amplitude.ampli.ShoppingCartEditButtonTapped
import com.amplitude.ampli.ShoppingCartEditDesignTapped
import com.amplitude.ampli.ShoppingCartQuantityDownTapped
import com.amplitude.ampli.ShoppingCartQuantityUpTapped
import com.amplitude.ampli.ShoppingCartRemoveButtonTapped
import com.amplitude.ampli.ShoppingCartScreenDisplayed
import com.amplitude.ampli.SinglePosterPdpScreenClicked
import com.amplitude.ampli.SinglePosterPdpScreenDisplayed
import com.amplitude.ampli.SmartStreetValidateError
import com.amplitude.ampli.SmartStreetValidateSuccess
import com.amplitude.ampli.UpgradeScreenScreenContinueClicked
import com.amplitude.ampli.UpgradeScreenScreenDisplayed
import com.amplitude.ampli.UpgradeToCanvasScreenClicked
import com.amplitude.ampli.UpgradeToCanvasScreenDisplayed
import com.amplitude.ampli.ampli
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.tracklib.AccountPageDeleteAccountCancelButtonTappedEvent
import com.zalrolix.tracklib.AccountPageDeleteAccountContinueButtonTappedEvent
import com.zalrolix.tracklib.AddressListAddTapEvent
import com.zalrolix.tracklib.AddressListEditTapEvent
import com.zalrolix.tracklib.AddressListShipToTapEvent
import com.zalrolix.tracklib.AddressManageChangeAddressTapEvent
import com.zalrolix.tracklib.AddressManageShipToTapEvent
import com.zalrolix.tracklib.AddressSelectionUpdateAddressNextButtonTapped
import com.zalrolix.tracklib.AddressSelectionUpdateAddressView
import com.zalrolix.tracklib.ArtPrintsPdpScreenClickedEvent
import com.zalrolix.tracklib.ArtPrintsPdpScreenDisplayedEvent
import com.zalrolix.tracklib.ArtPrintsScreenDisplayedEvent
import com.zalrolix.tracklib.CalendarsAddCustomEventTappedEvent
import com.zalrolix.tracklib.CalendarsConfirmPageCtaClickEvent
import com.zalrolix.tracklib.CalendarsCustomEventDialogAddTappedEvent
import com.zalrolix.tracklib.CalendarsCustomEventDialogCancelTappedEvent
import com.zalrolix.tracklib.CalendarsCustomEventToggledEvent
import com.zalrolix.tracklib.CalendarsPDP18MonthClickEvent
import com.zalrolix.tracklib.CanvasDesignerScreenDisplayedEvent
import com.zalrolix.tracklib.ChatCloseTappedEvent
import com.zalrolix.tracklib.ChatGrabberSwipedEvent
import com.zalrolix.tracklib.ChatIconSwipedEvent
import com.zalrolix.tracklib.ChatIconTappedEvent
import com.zalrolix.tracklib.ChooseDesignScreenClickedEvent
import com.zalrolix.tracklib.ChooseDesignScreenDisplayedEvent
import com.zalrolix.tracklib.CollageBuilderScreenClickedEvent
import com.zalrolix.tracklib.CollageBuilderScreenDisplayedEvent
import com.zalrolix.tracklib.DesignCategoryScreenClickedEvent
import com.zalrolix.tracklib.DesignerPosterPdpScreenClickedEvent
import com.zalrolix.tracklib.DesignerPosterPdpScreenDisplayedEvent
import com.zalrolix.tracklib.DesignerPosterScreenDisplayedEvent
import com.zalrolix.tracklib.DesignerScreenClickedEvent
import com.zalrolix.tracklib.DesignerScreenDisplayedEvent
import com.zalrolix.tracklib.DrawerAccessoryScreenClickedEvent
import com.zalrolix.tracklib.DrawerAccessoryScreenDisplayedEvent
import com.zalrolix.tracklib.Event
import com.zalrolix.tracklib.FacilityRestrictionSetPrisonMapAddressesEvent
import com.zalrolix.tracklib.FacilityRestrictionUpdateCellNumberViewEvent
import com.zalrolix.tracklib.FloatingFrameScreenClickedEvent
import com.zalrolix.tracklib.FloatingFrameScreenDisplayedEvent
import com.zalrolix.tracklib.FrameOptionsScreenClickedEvent
import com.zalrolix.tracklib.FrameOptionsScreenDisplayedEvent
import com.zalrolix.tracklib.HangingOptionsScreenClickedEvent
import com.zalrolix.tracklib.HangingOptionsScreenDisplayedEvent
import com.zalrolix.tracklib.ImageResolutionWarningDisplayedEvent
import com.zalrolix.tracklib.ImageUploadFailedEvent
import com.zalrolix.tracklib.MagicCropPdpScreenClickedEvent
import com.zalrolix.tracklib.MagicCropPdpScreenDisplayedEvent
import com.zalrolix.tracklib.MagicCropScreenDisplayedEvent
import com.zalrolix.tracklib.MakeItBiggerScreenClickedEvent
import com.zalrolix.tracklib.MakeItBiggerScreenDisplayedEvent
import com.zalrolix.tracklib.MyDealsDesignTemplatesPageDisplayedEvent
import com.zalrolix.tracklib.MyDealsDieCutClickedEvent
import com.zalrolix.tracklib.MyDealsPersonalizeCtaClickedEvent
import com.zalrolix.tracklib.MyDealsProjectSavedClickedEvent
import com.zalrolix.tracklib.MyDealsQuantityClickedEvent
import com.zalrolix.tracklib.MyDealsSplashScreenDisplayedEvent
import com.zalrolix.tracklib.OrderSummaryScreenDisplayedEvent
import com.zalrolix.tracklib.PdpScreenClickedEvent
import com.zalrolix.tracklib.PdpScreenDisplayedEvent
import com.zalrolix.tracklib.PetPortraitsDesignerScreenDisplayedEvent
import com.zalrolix.tracklib.PetPortraitsPdpScreenClickedEvent
import com.zalrolix.tracklib.PetPortraitsPdpScreenDisplayedEvent
import com.zalrolix.tracklib.PetPortraitsScreenDisplayedEvent
import com.zalrolix.tracklib.PhotoSelectionAlbumPhotoCountEvent
import com.zalrolix.tracklib.PhotoSelectionLocalPermissionsEvent
import com.zalrolix.tracklib.PhotoSelectionLocalPermissionsUpdatedEvent
import com.zalrolix.tracklib.PhotoSelectionSearchTappedEvent
import com.zalrolix.tracklib.PosterDesignerScreenClickedEvent
import com.zalrolix.tracklib.PosterDesignerScreenDisplayedEvent
import com.zalrolix.tracklib.SettingsPageDeleteAccountCancelButtonTappedEvent
import com.zalrolix.tracklib.SettingsPageDeleteAccountContinueButtonTappedEvent
import com.zalrolix.tracklib.ShoppingCartChangeButtonTappedEvent
import com.zalrolix.tracklib.ShoppingCartEditButtonTappedEvent
import com.zalrolix.tracklib.ShoppingCartEditDesignTappedEvent
import com.zalrolix.tracklib.ShoppingCartQuantityDownTappedEvent
import com.zalrolix.tracklib.ShoppingCartQuantityUpTappedEvent
import com.zalrolix.tracklib.ShoppingCartRemoveButtonTappedEvent
import com.zalrolix.tracklib.ShoppingCartScreenDisplayedEvent
import com.zalrolix.tracklib.SinglePosterPdpScreenClickedEvent
import com.zalrolix.tracklib.SinglePosterPdpScreenDisplayedEvent
import com.zalrolix.tracklib.SmartStreetValidateErrorEvent
import com.zalrolix.tracklib.SmartStreetValidateSuccessEvent
import com.zalrolix.tracklib.TrackEventListener
import com.zalrolix.tracklib.UpgradeScreenScreenContinueClickedEvent
import com.zalrolix.tracklib.UpgradeScreenScreenDisplayedEvent
import com.zalrolix.tracklib.UpgradeToCanvasScreenClickedEvent
import com.zalrolix.tracklib.UpgradeToCanvasScreenDisplayedEvent

/**
 * Has no fields and no constructor parameters, so the outcome of each call depends only on the
 * Event passed in and on the shared ampli and AmplitudeEventHelper objects it calls into.
 */
class AppTrackEventListener : TrackEventListener {

    /**
     * Turns one tracklib Event into at most one ampli.track call. It returns nothing, so a caller
     * cannot tell whether the event was sent, was held back by the session check, or matched no
     * branch.
     */
    override fun onEvent(event: Event) {
        // The when is a statement with no else branch, so an Event subclass that has no branch
        // here is dropped with no error; tracking a new event means adding a branch. Branches are
        // tested top to bottom and only the first match runs, so a subtype listed after its
        // supertype would never be reached.
        when (event) {
            is FacilityRestrictionSetPrisonMapAddressesEvent -> {
                // The ampli instance built inside the check is only a probe: its eventType is the
                // sole value read from it, and the helper decides from that whether this event
                // type may be sent now. Most branches below repeat this probe-then-send shape.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        FacilityRestrictionSetPrisonMapAddresses(event.addressType).eventType
                    )
                ) {
                    // A second, new instance is built for sending rather than reusing the probe.
                    // When the check returns false the event is simply skipped; nothing in this
                    // method keeps or retries it.
                    ampli.track(FacilityRestrictionSetPrisonMapAddresses(event.addressType))
                }
            }
            is FacilityRestrictionUpdateCellNumberViewEvent -> {
                // Nothing is read from the tracklib event here except its type, because the ampli
                // event is built with no arguments.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        FacilityRestrictionUpdateCellNumberView().eventType
                    )
                ) {
                    ampli.track(FacilityRestrictionUpdateCellNumberView())
                }
            }
            is CalendarsConfirmPageCtaClickEvent -> {
                // Like the address taps that follow, this branch copies no field from the event;
                // the type alone decides what is sent.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        CalendarsConfirmPageCtaClick().eventType
                    )
                ) {
                    ampli.track(CalendarsConfirmPageCtaClick())
                }
            }
            is AddressListAddTapEvent -> {
                // This and the next four address list and address manage branches share one shape:
                // an ampli event with no arguments, gated by its own eventType and then tracked.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        AddressListAddTap().eventType
                    )
                ) {
                    ampli.track(AddressListAddTap())
                }
            }
            is AddressListEditTapEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        AddressListEditTap().eventType
                    )
                ) {
                    ampli.track(AddressListEditTap())
                }
            }
            is AddressListShipToTapEvent -> {
                // Ship-to taps from the address list and from the address manage screen are
                // separate ampli events, so each reaches the check with its own eventType.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        AddressListShipToTap().eventType
                    )
                ) {
                    ampli.track(AddressListShipToTap())
                }
            }
            is AddressManageChangeAddressTapEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        AddressManageChangeAddressTap().eventType
                    )
                ) {
                    ampli.track(AddressManageChangeAddressTap())
                }
            }
            is AddressManageShipToTapEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        AddressManageShipToTap().eventType
                    )
                ) {
                    ampli.track(AddressManageShipToTap())
                }
            }
            is SmartStreetValidateErrorEvent -> {
                // The validation error is reported with no detail copied from the event; only the
                // success branch below forwards a value.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        SmartStreetValidateError().eventType
                    )
                ) {
                    ampli.track(SmartStreetValidateError())
                }
            }
            is SmartStreetValidateSuccessEvent -> {
                // addressCounts is copied into both the probe and the sent instance, so the count
                // the event carries reaches the tracker unchanged, zero included.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        SmartStreetValidateSuccess(event.addressCounts).eventType
                    )
                ) {
                    ampli.track(SmartStreetValidateSuccess(event.addressCounts))
                }
            }
            is AddressSelectionUpdateAddressView -> {
                // The tracklib import of AddressSelectionUpdateAddressView has the same simple
                // name as the ampli class, so the ampli one is written with its full package here
                // and in the next branch; without the prefix the name would refer to the tracklib
                // class.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        com.amplitude.ampli.AddressSelectionUpdateAddressView().eventType
                    )
                ) {
                    ampli.track(com.amplitude.ampli.AddressSelectionUpdateAddressView())
                }
            }
            is AddressSelectionUpdateAddressNextButtonTapped -> {
                // The probe is built with null for both properties because only its eventType is
                // read; the event's addressType and addressId go only into the instance that is
                // sent.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        com.amplitude.ampli.AddressSelectionUpdateAddressNextButtonTapped(
                            null,
                            null
                        ).eventType
                    )
                ) {
                    // addressType is the first argument and addressId the second; both are
                    // positional, so their order must match the ampli constructor.
                    ampli.track(
                        com.amplitude.ampli.AddressSelectionUpdateAddressNextButtonTapped(
                            event.addressType,
                            event.addressId
                        )
                    )
                }
            }
            is AccountPageDeleteAccountCancelButtonTappedEvent -> {
                // The account page and the settings page each report cancel and continue on the
                // delete-account step as separate ampli events, and each branch passes its own
                // eventType to the check.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        AccountPageDeleteAccountCancelButtonTapped().eventType
                    )
                ) {
                    ampli.track(AccountPageDeleteAccountCancelButtonTapped())
                }
            }

            is AccountPageDeleteAccountContinueButtonTappedEvent -> {
                // Continue on the account page is sent the same way as cancel, with no properties.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        AccountPageDeleteAccountContinueButtonTapped().eventType
                    )
                ) {
                    ampli.track(AccountPageDeleteAccountContinueButtonTapped())
                }
            }
            is SettingsPageDeleteAccountCancelButtonTappedEvent -> {
                // The settings page branches mirror the two account page branches above, with the
                // settings ampli classes.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        SettingsPageDeleteAccountCancelButtonTapped().eventType
                    )
                ) {
                    ampli.track(SettingsPageDeleteAccountCancelButtonTapped())
                }
            }
            is SettingsPageDeleteAccountContinueButtonTappedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        SettingsPageDeleteAccountContinueButtonTapped().eventType
                    )
                ) {
                    ampli.track(SettingsPageDeleteAccountContinueButtonTapped())
                }
            }
            is CalendarsAddCustomEventTappedEvent -> {
                // This branch and the next four calendar branches copy no field from the event, so
                // only the fact that the action happened is sent.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        CalendarsAddCustomEventTapped().eventType
                    )
                ) {
                    ampli.track(CalendarsAddCustomEventTapped())
                }
            }
            is CalendarsCustomEventDialogAddTappedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        CalendarsCustomEventDialogAddTapped().eventType
                    )
                ) {
                    ampli.track(CalendarsCustomEventDialogAddTapped())
                }
            }
            is CalendarsCustomEventDialogCancelTappedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        CalendarsCustomEventDialogCancelTapped().eventType
                    )
                ) {
                    ampli.track(CalendarsCustomEventDialogCancelTapped())
                }
            }
            is CalendarsCustomEventToggledEvent -> {
                // The toggle is sent with no arguments; no field of the tracklib event is copied
                // into it.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        CalendarsCustomEventToggled().eventType
                    )
                ) {
                    ampli.track(CalendarsCustomEventToggled())
                }
            }
            is CalendarsPDP18MonthClickEvent -> {
                // The tracklib class spells the name CalendarsPDP18MonthClickEvent and the ampli
                // class CalendarsPdp18MonthClick; this branch is where the two are paired.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        CalendarsPdp18MonthClick().eventType
                    )
                ) {
                    ampli.track(CalendarsPdp18MonthClick())
                }
            }
            is MyDealsSplashScreenDisplayedEvent -> {
                // The probe gets null for dealId and only the sent instance carries event.dealId.
                // The design templates, personalize and project saved branches use the same split.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        MyDealsSplashScreenDisplayed(null).eventType
                    )
                ) {
                    ampli.track(MyDealsSplashScreenDisplayed(event.dealId))
                }
            }

            is MyDealsDesignTemplatesPageDisplayedEvent -> {
                // Same null-probe pattern as the splash screen; event.dealId is read only after
                // the check passes.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        MyDealsDesignTemplatesPageDisplayed(null).eventType
                    )
                ) {
                    ampli.track(MyDealsDesignTemplatesPageDisplayed(event.dealId))
                }
            }

            is MyDealsPersonalizeCtaClickedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        MyDealsPersonalizeCtaClicked(null).eventType
                    )
                ) {
                    ampli.track(MyDealsPersonalizeCtaClicked(event.dealId))
                }
            }

            is MyDealsDieCutClickedEvent -> {
                // Unlike the dealId-only branches, dieCut and dealId are passed into the probe as
                // well as the sent event, in that order; the check still reads only eventType.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        MyDealsDieCutClicked(event.dieCut, event.dealId).eventType
                    )
                ) {
                    ampli.track(MyDealsDieCutClicked(event.dieCut, event.dealId))
                }
            }

            is MyDealsQuantityClickedEvent -> {
                // quantity comes before dealId in both constructors, and no range check is made
                // here, so whatever quantity the event holds, zero or negative included, is sent
                // as is.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        MyDealsQuantityClicked(event.quantity, event.dealId).eventType
                    )
                ) {
                    ampli.track(MyDealsQuantityClicked(event.quantity, event.dealId))
                }
            }

            is MyDealsProjectSavedClickedEvent -> {
                // Back to the null-probe form: dealId is given only to the instance that is
                // tracked.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        MyDealsProjectSavedClicked(null).eventType
                    )
                ) {
                    ampli.track(MyDealsProjectSavedClicked(event.dealId))
                }
            }

            is ImageUploadFailedEvent -> {
                // The probe takes photoId but null for the reason and the network flag, so
                // event.status is read only when the check passes.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        FailedAlert(event.photoId, null, null).eventType
                    )
                ) {
                    // The sent FailedAlert carries photoId, status.reason and
                    // status.isNetworkConnected in that positional order.
                    ampli.track(
                        FailedAlert(
                            event.photoId,
                            event.status.reason,
                            event.status.isNetworkConnected
                        )
                    )
                }
            }
            is PhotoSelectionSearchTappedEvent -> {
                // No session check here, so every search tap is tracked. source is a fixed string
                // rather than a field of the event, and workFlow comes from MDUpsellFrom at the
                // moment of the tap; named arguments make the order free.
                ampli.track(
                    PhotoSelectionSearchTapped(
                        keywords = event.keywords,
                        source = "google Photo",
                        workFlow = MDUpsellFrom.getWorkflow()
                    )
                )
            }

            is PhotoSelectionAlbumPhotoCountEvent -> {
                // album, count and the event's source are copied, with the workflow from
                // MDUpsellFrom placed third; getWorkflow is called once for the probe and again
                // for the sent instance.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        PhotoSelectionAlbumPhotoCount(
                            event.album,
                            event.count,
                            MDUpsellFrom.getWorkflow(),
                            event.source
                        ).eventType
                    )
                ) {
                    ampli.track(
                        PhotoSelectionAlbumPhotoCount(
                            event.album,
                            event.count,
                            MDUpsellFrom.getWorkflow(),
                            event.source
                        )
                    )
                }
            }

            is PhotoSelectionLocalPermissionsEvent -> {

                // Turns the raw authority value into the ampli enum by scanning
                // AuthorityScope.values() and comparing each entry's value with event.authority;
                // find returns the first match, or null when none matches.
                val authority =
                    PhotoSelectionLocalPermissions.AuthorityScope.values()
                        .find {
                            it.value == event.authority
                        }

                // Because && short-circuits, an authority with no matching enum entry never
                // reaches the session check and is not tracked; only a recognised scope is sent.
                if (authority != null && AmplitudeEventHelper.sessionTimesCheckPass(
                        PhotoSelectionLocalPermissions(authority).eventType
                    )
                ) {
                    // The resolved enum entry, not the raw value, is what the ampli event
                    // receives.
                    ampli.track(
                        PhotoSelectionLocalPermissions(
                            authority
                        )
                    )
                }

            }

            is PhotoSelectionLocalPermissionsUpdatedEvent -> {

                // Same lookup, but against the AuthorityScope enum nested in
                // PhotoSelectionLocalPermissionsUpdated; the two enums are separate types, so a
                // value must exist in this one for the updated event to be sent.
                val authority =
                    PhotoSelectionLocalPermissionsUpdated.AuthorityScope.values()
                        .find {
                            it.value == event.authority
                        }
                // As above, a null lookup result skips both the check and tracking.
                if (authority != null && AmplitudeEventHelper.sessionTimesCheckPass(
                        PhotoSelectionLocalPermissionsUpdated(authority).eventType
                    )
                ) {
                    ampli.track(
                        PhotoSelectionLocalPermissionsUpdated(
                            authority
                        )
                    )
                }
            }

            is ChatGrabberSwipedEvent -> {
                // The four chat branches send ampli events with no arguments, each gated by its
                // own eventType.
                if (AmplitudeEventHelper.sessionTimesCheckPass(ChatGrabberSwiped().eventType)) {
                    ampli.track(ChatGrabberSwiped())
                }
            }
            is ChatCloseTappedEvent -> {
                // Closing the chat is reported apart from the swipe and icon gestures.
                if (AmplitudeEventHelper.sessionTimesCheckPass(ChatCloseTapped().eventType)) {
                    ampli.track(ChatCloseTapped())
                }
            }
            is ChatIconSwipedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(ChatIconSwiped().eventType)) {
                    ampli.track(ChatIconSwiped())
                }
            }
            is ChatIconTappedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(ChatIconTapped().eventType)) {
                    ampli.track(ChatIconTapped())
                }
            }

            is ImageResolutionWarningDisplayedEvent -> {
                // event.image is copied into both the probe and the sent instance.
                if (AmplitudeEventHelper.sessionTimesCheckPass(ImageResolutionWarningDisplayed(event.image).eventType)) {
                    ampli.track(ImageResolutionWarningDisplayed(event.image))
                }
            }
            is ChooseDesignScreenDisplayedEvent -> {
                // The choose-design screen display carries no properties; the click branch next
                // forwards the chosen type.
                if (AmplitudeEventHelper.sessionTimesCheckPass(ChooseDesignScreenDisplayed().eventType)) {
                    ampli.track(ChooseDesignScreenDisplayed())
                }
            }
            is ChooseDesignScreenClickedEvent -> {

                // event.type is forwarded as the only property of the click.
                if (AmplitudeEventHelper.sessionTimesCheckPass(ChooseDesignScreenClicked(event.type).eventType)) {
                    ampli.track(ChooseDesignScreenClicked(event.type))
                }
            }

            is DesignerPosterScreenDisplayedEvent -> {
                // This and the next three displayed branches are screen views with no arguments,
                // one ampli event each.
                if (AmplitudeEventHelper.sessionTimesCheckPass(DesignerPosterScreenDisplayed().eventType)) {
                    ampli.track(DesignerPosterScreenDisplayed())
                }
            }
            is MagicCropScreenDisplayedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(MagicCropScreenDisplayed().eventType)) {
                    ampli.track(MagicCropScreenDisplayed())
                }
            }
            is ArtPrintsScreenDisplayedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(ArtPrintsScreenDisplayed().eventType)) {
                    ampli.track(ArtPrintsScreenDisplayed())
                }
            }
            is PetPortraitsScreenDisplayedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(PetPortraitsScreenDisplayed().eventType)) {
                    ampli.track(PetPortraitsScreenDisplayed())
                }
            }

            is DesignCategoryScreenClickedEvent -> {
                // categoryName and subCategoryName are passed positionally, in that order, to both
                // instances.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        DesignCategoryScreenClicked(
                            event.categoryName,
                            event.subCategoryName
                        ).eventType
                    )
                ) {
                    ampli.track(
                        DesignCategoryScreenClicked(
                            event.categoryName,
                            event.subCategoryName
                        )
                    )
                }
            }

            //3)pdp
            is PdpScreenDisplayedEvent -> {
                // The generic PDP display; the product-specific PDP display branches that follow
                // each report under their own eventType.
                if (AmplitudeEventHelper.sessionTimesCheckPass(PdpScreenDisplayed().eventType)) {
                    ampli.track(PdpScreenDisplayed())
                }
            }
            is SinglePosterPdpScreenDisplayedEvent -> {
                // Single poster, collage builder, designer poster, magic crop, pet portraits and
                // art prints PDP displays all take no arguments.
                if (AmplitudeEventHelper.sessionTimesCheckPass(SinglePosterPdpScreenDisplayed().eventType)) {
                    ampli.track(SinglePosterPdpScreenDisplayed())
                }
            }
            is CollageBuilderScreenDisplayedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(CollageBuilderScreenDisplayed().eventType)) {
                    ampli.track(CollageBuilderScreenDisplayed())
                }
            }
            is DesignerPosterPdpScreenDisplayedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(DesignerPosterPdpScreenDisplayed().eventType)) {
                    ampli.track(DesignerPosterPdpScreenDisplayed())
                }
            }
            is MagicCropPdpScreenDisplayedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(MagicCropPdpScreenDisplayed().eventType)) {
                    ampli.track(MagicCropPdpScreenDisplayed())
                }
            }
            is PetPortraitsPdpScreenDisplayedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(PetPortraitsPdpScreenDisplayed().eventType)) {
                    ampli.track(PetPortraitsPdpScreenDisplayed())
                }
            }
            is ArtPrintsPdpScreenDisplayedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(ArtPrintsPdpScreenDisplayed().eventType)) {
                    ampli.track(ArtPrintsPdpScreenDisplayed())
                }
            }

            is PdpScreenClickedEvent -> {
                // event.option is forwarded; its displayed counterpart above carries nothing.
                if (AmplitudeEventHelper.sessionTimesCheckPass(PdpScreenClicked(event.option).eventType)) {
                    ampli.track(PdpScreenClicked(event.option))
                }
            }
            is SinglePosterPdpScreenClickedEvent -> {
                // Every click is sent, with no sessionTimesCheckPass gate. The ampli event has no
                // size property, so the size is not sent.
                ampli.track(
                    SinglePosterPdpScreenClicked()
                )
            }
            is CollageBuilderScreenClickedEvent -> {
                // option goes into the probe too, although only eventType is read from it.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        CollageBuilderScreenClicked(
                            event.option
                        ).eventType
                    )
                ) {
                    ampli.track(CollageBuilderScreenClicked(event.option))
                }
            }
            is DesignerPosterPdpScreenClickedEvent -> {
                // Same shape as the collage builder click: option copied into both instances.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        DesignerPosterPdpScreenClicked(
                            event.option
                        ).eventType
                    )
                ) {
                    ampli.track(DesignerPosterPdpScreenClicked(event.option))
                }
            }
            is MagicCropPdpScreenClickedEvent -> {
                // Like the single poster click, every click is sent without the session check, and
                // without the size.
                ampli.track(
                    MagicCropPdpScreenClicked()
                )
            }
            is PetPortraitsPdpScreenClickedEvent -> {
                // option (the animal type) is the only property, and it is forwarded unchanged.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        PetPortraitsPdpScreenClicked(
                            event.option
                        ).eventType
                    )
                ) {
                    ampli.track(PetPortraitsPdpScreenClicked(event.option))
                }
            }
            is ArtPrintsPdpScreenClickedEvent -> {
                // The option from the event is the only property sent.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        ArtPrintsPdpScreenClicked(
                            event.option
                        ).eventType
                    )
                ) {
                    ampli.track(ArtPrintsPdpScreenClicked(event.option))
                }
            }

            //4)design step
            is DesignerScreenDisplayedEvent -> {
                // The only design-step display here that forwards a value, event.itemId; the pet
                // portraits, canvas and poster designer displays send none.
                if (AmplitudeEventHelper.sessionTimesCheckPass(DesignerScreenDisplayed(event.itemId).eventType)) {
                    ampli.track(DesignerScreenDisplayed(event.itemId))
                }
            }
            is PetPortraitsDesignerScreenDisplayedEvent -> {

                // No property is copied, so these designer displays are told apart only by their
                // ampli class.
                if (AmplitudeEventHelper.sessionTimesCheckPass(PetPortraitsDesignerScreenDisplayed().eventType)) {
                    ampli.track(PetPortraitsDesignerScreenDisplayed())
                }
            }
            is CanvasDesignerScreenDisplayedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(CanvasDesignerScreenDisplayed().eventType)) {
                    ampli.track(CanvasDesignerScreenDisplayed())
                }
            }
            is PosterDesignerScreenDisplayedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(PosterDesignerScreenDisplayed().eventType)) {
                    ampli.track(PosterDesignerScreenDisplayed())
                }
            }

            is DesignerScreenClickedEvent -> {
                // option is forwarded for the generic designer click and, in the next branch, for
                // the poster designer click.
                if (AmplitudeEventHelper.sessionTimesCheckPass(DesignerScreenClicked(event.option).eventType)) {
                    ampli.track(DesignerScreenClicked(event.option))
                }
            }
            is PosterDesignerScreenClickedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(PosterDesignerScreenClicked(event.option).eventType)) {
                    ampli.track(PosterDesignerScreenClicked(event.option))
                }
            }

            is UpgradeScreenScreenDisplayedEvent -> {
                // The upgrade screen display takes no arguments; the continue click after it sends
                // two values.
                if (AmplitudeEventHelper.sessionTimesCheckPass(UpgradeScreenScreenDisplayed().eventType)) {
                    ampli.track(UpgradeScreenScreenDisplayed())
                }
            }
            is UpgradeScreenScreenContinueClickedEvent -> {
                // type and continueEnabled are positional, so their order must match the ampli
                // constructor in both instances.
                if (AmplitudeEventHelper.sessionTimesCheckPass(
                        UpgradeScreenScreenContinueClicked(
                            event.type,
                            event.continueEnabled
                        ).eventType
                    )
                ) {
                    ampli.track(
                        UpgradeScreenScreenContinueClicked(
                            event.type,
                            event.continueEnabled
                        )
                    )
                }
            }

            is HangingOptionsScreenDisplayedEvent -> {
                // Hanging options display takes no arguments.
                if (AmplitudeEventHelper.sessionTimesCheckPass(HangingOptionsScreenDisplayed().eventType)) {
                    ampli.track(HangingOptionsScreenDisplayed())
                }
            }
            is HangingOptionsScreenClickedEvent -> {
                // The hanging choice arrives as event.type, not option, and is forwarded as the
                // only property.
                if (AmplitudeEventHelper.sessionTimesCheckPass(HangingOptionsScreenClicked(event.type).eventType)) {
                    ampli.track(HangingOptionsScreenClicked(event.type))
                }
            }

            is MakeItBiggerScreenDisplayedEvent -> {
                // Make it bigger display is gated and sent with no properties.
                if (AmplitudeEventHelper.sessionTimesCheckPass(MakeItBiggerScreenDisplayed().eventType)) {
                    ampli.track(MakeItBiggerScreenDisplayed())
                }
            }

            is MakeItBiggerScreenClickedEvent -> {
                // event.option is copied into both the probe and the sent click event.
                if (AmplitudeEventHelper.sessionTimesCheckPass(MakeItBiggerScreenClicked(event.option).eventType)) {
                    ampli.track(MakeItBiggerScreenClicked(event.option))
                }
            }

            is FrameOptionsScreenDisplayedEvent -> {
                // Frame options display takes no arguments.
                if (AmplitudeEventHelper.sessionTimesCheckPass(FrameOptionsScreenDisplayed().eventType)) {
                    ampli.track(FrameOptionsScreenDisplayed())
                }
            }

            is FrameOptionsScreenClickedEvent -> {
                // The chosen frame option is forwarded unchanged.
                if (AmplitudeEventHelper.sessionTimesCheckPass(FrameOptionsScreenClicked(event.option).eventType)) {
                    ampli.track(FrameOptionsScreenClicked(event.option))
                }
            }

            is UpgradeToCanvasScreenDisplayedEvent -> {
                // Upgrade to canvas display takes no arguments; its click follows.
                if (AmplitudeEventHelper.sessionTimesCheckPass(UpgradeToCanvasScreenDisplayed().eventType)) {
                    ampli.track(UpgradeToCanvasScreenDisplayed())
                }
            }

            is UpgradeToCanvasScreenClickedEvent -> {
                // event.option is the only property of the canvas upgrade click.
                if (AmplitudeEventHelper.sessionTimesCheckPass(UpgradeToCanvasScreenClicked(event.option).eventType)) {
                    ampli.track(UpgradeToCanvasScreenClicked(event.option))
                }
            }

            is FloatingFrameScreenClickedEvent -> {
                // The floating frame click comes before its display branch; since they are
                // distinct types the order does not change which branch runs.
                if (AmplitudeEventHelper.sessionTimesCheckPass(FloatingFrameScreenClicked(event.option).eventType)) {
                    ampli.track(FloatingFrameScreenClicked(event.option))
                }
            }

            is FloatingFrameScreenDisplayedEvent -> {
                // Floating frame display takes no arguments.
                if (AmplitudeEventHelper.sessionTimesCheckPass(FloatingFrameScreenDisplayed().eventType)) {
                    ampli.track(FloatingFrameScreenDisplayed())
                }
            }

            is ShoppingCartScreenDisplayedEvent -> {
                // Cart and order summary displays carry no properties.
                if (AmplitudeEventHelper.sessionTimesCheckPass(ShoppingCartScreenDisplayed().eventType)) {
                    ampli.track(ShoppingCartScreenDisplayed())
                }
            }

            is OrderSummaryScreenDisplayedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(OrderSummaryScreenDisplayed().eventType)) {
                    ampli.track(OrderSummaryScreenDisplayed())
                }
            }

            is DrawerAccessoryScreenDisplayedEvent -> {
                // Drawer accessory display takes no arguments; its click branch forwards an
                // option.
                if (AmplitudeEventHelper.sessionTimesCheckPass(DrawerAccessoryScreenDisplayed().eventType)) {
                    ampli.track(DrawerAccessoryScreenDisplayed())
                }
            }

            is DrawerAccessoryScreenClickedEvent -> {
                // event.option is copied into both instances.
                if (AmplitudeEventHelper.sessionTimesCheckPass(DrawerAccessoryScreenClicked(event.option).eventType)) {
                    ampli.track(DrawerAccessoryScreenClicked(event.option))
                }
            }

            is ShoppingCartEditButtonTappedEvent -> {
                // The cart button branches from here to the end send ampli events with no
                // arguments, each gated by its own eventType.
                if (AmplitudeEventHelper.sessionTimesCheckPass(ShoppingCartEditButtonTapped().eventType)) {
                    ampli.track(ShoppingCartEditButtonTapped())
                }
            }

            is ShoppingCartChangeButtonTappedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(ShoppingCartChangeButtonTapped().eventType)) {
                    ampli.track(ShoppingCartChangeButtonTapped())
                }
            }

            is ShoppingCartEditDesignTappedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(ShoppingCartEditDesignTapped().eventType)) {
                    ampli.track(ShoppingCartEditDesignTapped())
                }
            }

            is ShoppingCartRemoveButtonTappedEvent -> {
                if (AmplitudeEventHelper.sessionTimesCheckPass(ShoppingCartRemoveButtonTapped().eventType)) {
                    ampli.track(ShoppingCartRemoveButtonTapped())
                }
            }

            is ShoppingCartQuantityDownTappedEvent -> {
                // No quantity value is sent; down and up are told apart only by which of the two
                // event types arrived.
                if (AmplitudeEventHelper.sessionTimesCheckPass(ShoppingCartQuantityDownTapped().eventType)) {
                    ampli.track(ShoppingCartQuantityDownTapped())
                }
            }

            is ShoppingCartQuantityUpTappedEvent -> {
                // The last branch; an Event that has matched nothing by this point leaves onEvent
                // without any call to ampli.
                if (AmplitudeEventHelper.sessionTimesCheckPass(ShoppingCartQuantityUpTapped().eventType)) {
                    ampli.track(ShoppingCartQuantityUpTapped())
                }
            }
        }
    }
}
