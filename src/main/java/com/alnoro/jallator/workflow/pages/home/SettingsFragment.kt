/*
 * Builds the settings screen as one ListView whose rows come from two parallel companion arrays: a
 * row-kind code and a string-array resource for each row. buildSettingsItems fills both arrays
 * from the region, feature flags, the configured photo sources, the available countries and
 * languages, and the sign-in state. SettingsListAdapter then picks a layout for each row by its
 * kind code. Photo-source rows show a button that is enabled only while GalleryLib reports that
 * source as logged in. The country and language spinners feed the choice that the options-menu
 * action applies through FPLocaleManager, which also signs the account out and rebuilds the rows
 * when the login region changes.
 */
package com.alnoro.jallator.workflow.pages.home

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.alnoro.jallator.CommonOperationManager
import com.alnoro.jallator.FBYActivity
import com.alnoro.jallator.FBYBaseFragment
import com.alnoro.jallator.FPLocaleManager
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.ada.ADAManager
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Price
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.android.AppUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.config.AppConfigManager
import com.zalrolix.fp.commonbusiness.passkey.PasskeyUiState
import com.zalrolix.fp.commonbusiness.passkey.PasskeyViewModel
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.photoart.R
import com.zalrolix.utils.ChatUtils
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray

class SettingsFragment : FBYBaseFragment() {
    /**
     * Host activity, set in onCreateView after the rows are built. shadowLayout, inflateListItem
     * and getChatParams read it, so those must not run before the view is created.
     */
    private var activity: FBYActivity? = null
    internal var settingsListAdapter: SettingsListAdapter? = null
    /**
     * The country spinner bound most recently by the adapter. It stays null when no country detail
     * row has been drawn, for example when only one country exists, and onOptionsItemSelected then
     * falls back to the current country.
     */
    private var countriesSpinner: Spinner? = null
    private var countriesAdapter: CountriesAdapter? = null
    /**
     * Zero-based index into FPLocaleManager countries of the country shown in the spinner, or -1
     * when none has been set since the last buildSettingsItems. The language row reads it to
     * decide whose languages to list.
     */
    internal var selectedCountryPosition: Int = -1
    private var languagesSpinner: Spinner? = null
    internal var languagesAdapter: LanguagesAdapter? = null
    /**
     * Index of the last row before the About header: the last photo-source switch, or the sign-out
     * header when no source is offered. switchLayout draws a shadow under this row.
     */
    private var lastIndex = 0

    /**
     * Scoped to the activity, so the activity and any other fragment of it share the same passkey
     * state.
     */
    internal val passkeyViewModel by activityViewModels<PasskeyViewModel>()

    /**
     * Wraps a row in a vertical LinearLayout and adds a 10dp card-background strip below it. That
     * strip is the shadow that visually closes a section. It dereferences activity with !!, so it
     * needs onCreateView to have run.
     */
    private fun shadowLayout(contentView: View): LinearLayout {
        val linearLayout = LinearLayout(activity)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.addView(contentView)
        val shadowView = TextView(activity)
        shadowView.background =
            ResourcesCompat.getDrawable(activity!!.resources, R.drawable.back_card_metro, null)
        shadowView.height = DeviceUtil.dp2px(10f)
        linearLayout.addView(shadowView)
        return linearLayout
    }

    /**
     * True only when the row at position is a source switch whose source GalleryLib reports as
     * logged in. Header and other rows map to Unknown and give false.
     */
    private fun getLoginStatusBySource(position: Int): Boolean {
        return isSourceConnected(getSourceAt(position))
    }

    /**
     * Does nothing unless the row's source is currently connected. Picasa and GoogleDrive both log
     * out the single Google Photos source, because they share one switch row.
     */
    internal fun signoutBySource(position: Int) {
        val source = getSourceAt(position)
        if (isSourceConnected(source)) {
            when (source) {
                Source.Facebook -> GalleryLib.logout(SOURCE.GALLERY_SOURCE_FACEBOOK)
                Source.Instagram -> GalleryLib.logout(SOURCE.GALLERY_SOURCE_INSTAGRAM)
                Source.Picasa, Source.GoogleDrive -> GalleryLib.logout(SOURCE.GALLERY_SOURCE_GOOGLE_PHOTOS)
                Source.Dropbox -> GalleryLib.logout(SOURCE.GALLERY_SOURCE_DROPBOX)
                Source.OneDrive -> GalleryLib.logout(SOURCE.GALLERY_SOURCE_ONEDRIVE)
                else -> {}
            }
        }
    }

    /** Redraws the settings list for a change of the rows (SHOW_MY_ACCOUNT: signed out). */
    private fun settingsOptionsTask(option: Int) {
        // Any other option value is ignored. Rebuilding also resets selectedCountryPosition to -1,
        // so the country spinner goes back to the current country on its next bind.
        if (option == SHOW_MY_ACCOUNT) {
            buildSettingsItems()
            settingsListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds settingsPositions and settingsContents from scratch. It appends the fixed sections
     * in display order, then inserts the optional country, language and account rows in front of
     * the About header. Both arrays receive the same sequence of changes, so index i in one always
     * describes the same row as index i in the other. The adapter depends on that pairing, and
     * lastIndex is taken from it.
     */
    internal fun buildSettingsItems() {
        // Country and language choosers are offered only when there is more than one option to
        // choose from.
        val hasCountries = FPLocaleManager.sharedManager().countries.size > 1
        val localeHasLanguages =
            FPLocaleManager.sharedManager().currentCountry().locales.size > 1
        // Forgets any spinner choice, so the next bind of the country row selects the current
        // country again.
        selectedCountryPosition = -1

        // Sources
        var photoSourcesArray: JSONArray? = Price.photoSources
        // The source list falls back in three steps: the Price list, then the remote config string
        // parsed as JSON, then the bundled default array. Each step runs only while the list is
        // still null or empty.
        if (photoSourcesArray == null || photoSourcesArray.length() < 1) {
            // runCatching turns a config error or an unparsable string into null, so the next
            // fallback takes over.
            photoSourcesArray = runCatching {
                JSONArray(
                    AppConfigManager.getConfig().photoSources
                )
            }.getOrNull()
        }
        // Last resort. A failure here is logged and leaves the list null, which produces no source
        // rows.
        if (photoSourcesArray == null || photoSourcesArray.length() < 1) {
            try {
                val context = PurpleRainApp.lastInstance
                val resources = context.resources
                val photoSourcesStrings = resources.getStringArray(R.array.default_photo_sources)
                photoSourcesArray = JSONArray(photoSourcesStrings)
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }
        }
        val availableSources =
            ArrayList<Source>()
        // Names are mapped only when there are at least two entries. A list with a single name
        // adds no sources.
        if (photoSourcesArray != null && photoSourcesArray.length() > 1) {
            for (i in 0 until photoSourcesArray.length()) {
                try {
                    val name = photoSourcesArray.getString(i)
                    // Names match without regard to case. Unrecognised names are skipped, and a
                    // bad entry is logged without stopping the loop. Local is collected, but no
                    // row is built for it below.
                    when {
                        name.compareTo("Local", ignoreCase = true) == 0 -> availableSources.add(Source.Local)
                        name.compareTo("Facebook", ignoreCase = true) == 0 -> availableSources.add(Source.Facebook)
                        name.compareTo("Instagram", ignoreCase = true) == 0 -> availableSources.add(Source.Instagram)
                        name.compareTo("Dropbox", ignoreCase = true) == 0 -> availableSources.add(Source.Dropbox)
                        name.compareTo("Picasa", ignoreCase = true) == 0 -> availableSources.add(Source.Picasa)
                        name.compareTo("OneDrive", ignoreCase = true) == 0 -> availableSources.add(Source.OneDrive)
                        name.compareTo("GoogleDrive", ignoreCase = true) == 0 -> availableSources.add(Source.GoogleDrive)
                        // The JallaTor source is offered only to a signed-in account.
                        name.compareTo("JallaTor", ignoreCase = true) == 0 -> {
                            if (Account.hasLogin()) {
                                availableSources.add(Source.JallaTor)
                            }
                        }

                        name.compareTo("SnapFish", ignoreCase = true) == 0 -> availableSources.add(Source.SnapFish)
                    }
                } catch (e: Exception) {
                    LoggerUtil.logException("exception:", e)
                }
            }
        }
        // Starts from empty arrays so that a rebuild does not append rows to the previous list.
        settingsPositions = intArrayOf()
        settingsContents = intArrayOf()
        // Legal section: header, privacy policy, then the region-dependent rows. The order here
        // must match the shadow rule in legalLayout, which puts the shadow under the last legal
        // row.
        settingsPositions = addElement(settingsPositions, ITEM_LEGAL_HEADER)
        settingsContents = addElement(settingsContents, R.array.settings_legal)
        settingsPositions = addElement(settingsPositions, ITEM_PRIVACY_POLICY_TEXT)
        settingsContents = addElement(settingsContents, R.array.settings_privacy_policy)
        if (Localize.isUS()) {
            // California Privacy Rights
            settingsPositions = addElement(settingsPositions, ITEM_CALIFORNIA_PRIVACY_RIGHTS)
            settingsContents =
                addElement(settingsContents, R.array.settings_california_privacy_rights)
        }
        settingsPositions = addElement(settingsPositions, ITEM_TERM_USE_TEXT)
        settingsContents = addElement(settingsContents, R.array.settings_terms_use)
        // Conduct policy and sweepstakes rows need both a US or UK locale and their Price flag.
        if ((Localize.isUS() || Localize.isUK()) && Price.isConductPolicyOn) {
            settingsPositions = addElement(settingsPositions, ITEM_CONDUCT_POLICY_TEXT)
            settingsContents = addElement(settingsContents, R.array.settings_conduct_policy)
        }
        if ((Localize.isUS() || Localize.isUK()) && Price.iskSweepStakeSwitchOn()) {
            settingsPositions = addElement(settingsPositions, ITEM_SWEET_STAKES)
            settingsContents = addElement(settingsContents, R.array.settings_sweet_stake)
        }

        if (Localize.isUK()) {
            settingsPositions = addElement(settingsPositions, ITEM_MSA_STATEMENT)
            settingsContents = addElement(settingsContents, R.array.settings_msa_statement)
        }

        // The sign-out header opens the photo-source section. One switch row follows for each
        // offered source.
        settingsPositions = addElement(settingsPositions, ITEM_SIGN_OUT_TEXT)
        settingsContents = addElement(settingsContents, R.array.settings_signout)

        if (availableSources.contains(Source.Facebook)) {
            settingsPositions = addElement(settingsPositions, ITEM_FACEBOOK_SWITCH)
            settingsContents = addElement(settingsContents, R.array.settings_facebook)
        }

        if (availableSources.contains(Source.Instagram)) {
            settingsPositions = addElement(settingsPositions, ITEM_INSTAGRAM_SWITCH)
            settingsContents = addElement(settingsContents, R.array.settings_instagram)
        }

        if (availableSources.contains(Source.SnapFish)) {
            settingsPositions = addElement(settingsPositions, ITEM_SNAPFISH_SWITCH)
            settingsContents = addElement(settingsContents, R.array.settings_snapfish)
        }

        // GoogleDrive and Picasa share one row, because both are backed by the single Google
        // Photos login.
        if (availableSources.contains(Source.GoogleDrive)||availableSources.contains(Source.Picasa)) {
            settingsPositions = addElement(settingsPositions, ITEM_PICASA_SWITCH)
            settingsContents = addElement(settingsContents, R.array.settings_picasa)
        }

        if (availableSources.contains(Source.Dropbox)) {
            settingsPositions = addElement(settingsPositions, ITEM_DROPBOX_SWITCH)
            settingsContents = addElement(settingsContents, R.array.settings_dropbox)
        }

        if (availableSources.contains(Source.OneDrive)) {
            settingsPositions = addElement(settingsPositions, ITEM_ONEDRIVE_SWITCH)
            settingsContents = addElement(settingsContents, R.array.settings_onedrive)
        }

        // Taken before the About rows are appended. Later inserts all go in front of the About
        // header, which sits after this index, so the recorded row keeps its index.
        lastIndex = settingsContents.size - 1
        // About section: header, app text and version. Rows inserted below are placed in front of
        // this header.
        settingsPositions = addElement(settingsPositions, ITEM_ABOUT_HEADER)
        settingsContents = addElement(settingsContents, R.array.about_about)
        settingsPositions = addElement(settingsPositions, ITEM_ABOUT_JALLATOR_TEXT)
        settingsContents = addElement(settingsContents, R.array.about_jallator)
        settingsPositions = addElement(settingsPositions, ITEM_ABOUT_VERSION_TEXT)
        settingsContents = addElement(settingsContents, R.array.about_version)
        // Each insert goes just before the About header, so consecutive inserts keep their call
        // order. For example, [14,15,18,0,1,10,11,12] becomes [14,15,18,0,1,19,10,11,12] after
        // inserting 19, then [14,15,18,0,1,19,20,10,11,12] after inserting 20.
        if (hasCountries) {
            settingsPositions = insertElement(settingsPositions, ITEM_COUNTRY_CHOOSER, ITEM_ABOUT_HEADER)
            settingsPositions = insertElement(settingsPositions, ITEM_COUNTRY_CHOOSER_DETAIL, ITEM_ABOUT_HEADER)
            settingsContents = insertElement(
                settingsContents,
                R.array.settings_country,
                R.array.about_about
            )
            settingsContents = insertElement(
                settingsContents,
                R.array.settings_country_detail,
                R.array.about_about
            )
        }
        if (localeHasLanguages) {
            settingsPositions = insertElement(settingsPositions, ITEM_LANGUAGE_CHOOSER, ITEM_ABOUT_HEADER)
            settingsPositions = insertElement(settingsPositions, ITEM_LANGUAGE_CHOOSER_DETAIL, ITEM_ABOUT_HEADER)
            settingsContents = insertElement(
                settingsContents,
                R.array.settings_language,
                R.array.about_about
            )
            settingsContents = insertElement(
                settingsContents,
                R.array.settings_language_detail,
                R.array.about_about
            )
        }

        // Account rows appear only when signed in: manage, an optional passkey row, then delete.
        // All three are inserted before the About header, after any country and language rows.
        if (Account.hasLogin()) {
            settingsPositions = insertElement(settingsPositions, ITEM_MANAGE_ACCOUNT, ITEM_ABOUT_HEADER)
            // The passkey row reads "update" when a passkey already exists and "add" otherwise.
            // The contents insert below applies the same test, so the two arrays stay paired.
            if (passkeyViewModel.isPasskeyAvailable()) {
                settingsPositions = insertElement(
                    settingsPositions,
                    if (Account.isPasskeyExist()) ITEM_UPDATE_PASSKEY else ITEM_ADD_PASSKEY,
                    ITEM_ABOUT_HEADER
                )
            }
            settingsPositions = insertElement(settingsPositions, ITEM_DELETE_ACCOUNT, ITEM_ABOUT_HEADER)
            settingsContents = insertElement(
                settingsContents,
                R.array.settings_manage_account,
                R.array.about_about
            )
            if (passkeyViewModel.isPasskeyAvailable()) {
                settingsContents = insertElement(
                    settingsContents,
                    if (Account.isPasskeyExist()) R.array.settings_update_passkey else R.array.settings_add_passkey,
                    R.array.about_about
                )
            }
            settingsContents = insertElement(
                settingsContents,
                R.array.settings_delete_account,
                R.array.about_about
            )
        }
    }

    /**
     * The chat label is fixed as "Settings", and the screen title becomes an empty string when the
     * fragment has no activity.
     */
    override fun getChatParams(): LiveChatParams {
        val name = activity?.getScreenTitle() ?: ""
        return LiveChatParams("Settings", name)
    }

    /**
     * The chat entry is always added. The extra entry built from TXT_DONE is added only when a
     * country or language choice exists, which matches the guard in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        ChatUtils.addChatMenu(menu)
        val hasCountries = FPLocaleManager.sharedManager().countries.size > 1
        val hasLanguages =
            FPLocaleManager.sharedManager().currentCountry().locales.size > 1
        if (hasLanguages || hasCountries) {
            CommonOperationManager.CommonMenuCreation(menu, R.string.TXT_DONE, -1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The rows must exist before the adapter is attached, because the adapter reads the
        // companion arrays directly.
        buildSettingsItems()
        activity = getActivity() as FBYActivity?
        val view = inflater.inflate(R.layout.activity_about_list, container, false)
        settingsListAdapter = SettingsListAdapter()
        (view.findViewById<View>(R.id.about_list) as ListView).adapter = settingsListAdapter
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        this.setHasOptionsMenu(true)
        return view
    }


    override fun release() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // live chat menu item
        if (id == 10001) {
            activity?.let { it.startLiveChatActivity(it, getChatParams()) }
        }else{
            // Applies the spinner choices. Country and language indexes are zero-based spinner
            // positions, while CountryEntry and LanguageEntry IDs are one-based, hence the -1.
            // When a spinner was never bound, the current value is used instead.
            val hasCountries = FPLocaleManager.sharedManager().countries.size > 1
            val hasLanguages =
                FPLocaleManager.sharedManager().currentCountry().locales.size > 1
            if (item.itemId == R.id.navigate_next && (hasLanguages || hasCountries)) {
                var countryID = CountryEntry.getCurrentCountryID() - 1
                countryID = countriesSpinner?.selectedItemPosition ?: countryID
                val country = FPLocaleManager.sharedManager().countries[countryID]
                val languages = country.locales
                // With a single locale the first one is taken, and the language spinner is not
                // consulted.
                var language = languages[0]
                if (languages.size > 1) {
                    var languageID =
                        LanguageEntry.getCurrentLanguageID(
                            country
                        ) - 1
                    languageID = languagesSpinner?.selectedItemPosition ?: languageID
                    language = languages[languageID]
                }
                // True when the chosen country shares the current country's login region, despite
                // the name. A false value means the account must be signed out.
                val forceLogin = country.loginName.equals(
                    FPLocaleManager.sharedManager().currentCountry().loginName,
                    ignoreCase = true
                )
                // The locale is applied when the language, the login region or the country index
                // differs. For example, if the current country is at index 2 and index 0 with
                // another loginName is picked, the user is logged out, the rows are rebuilt and
                // setLocale runs.
                if (!language.language.equals(
                        FPLocaleManager.sharedManager().currentLanguage,
                        ignoreCase = true
                    )|| !forceLogin || countryID != CountryEntry.getCurrentCountryID() - 1
                ) {
                    if(!forceLogin){
                        // Signing out changes the account rows, so the list is rebuilt on the
                        // fragment's lifecycle scope after the logout call.
                        Account.logoutByUserByLocale()
                        lifecycleScope.launch {
                            settingsOptionsTask(SHOW_MY_ACCOUNT)
                        }
                    }
                    FPLocaleManager.sharedManager().setLocale(country, language)
                }
                // Runs whenever the next action was taken, whether or not the locale changed.
                if (getActivity() != null && getActivity() is StartActivity) {
                    (getActivity() as StartActivity).refreshAfterLogout()
                }
            }
        }

        // Every item is reported as handled, including ones this method does not recognise.
        return true
    }

    override fun onStop() {
        super.onStop()
        // The flow replays its latest value to new collectors. Resetting it to Idle on stop keeps
        // a collector started later from acting on an old passkey result again.
        passkeyViewModel._uiState.update { PasskeyUiState.Idle }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed and restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            observePasskeyStates(this@SettingsFragment)
        }
    }

    /**
     * Serves the rows straight from the companion arrays. getView picks a layout by row kind, and
     * the three ids below are stamped on recycled views so a convertView is reused only for the
     * layout it was inflated from.
     */
    internal inner class SettingsListAdapter : BaseAdapter() {
        private val subjectViewId = 1
        private val itemViewId = 2
        private val switchViewId = 3
        override fun getCount(): Int {
            return settingsContents.size
        }

        override fun getItem(position: Int): Any {
            return settingsContents[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // The adapter position indexes both arrays. pos is the row kind code, not a screen
            // position.
            val pos = settingsPositions[position]
            // Every one of these clickable legal and account rows goes through legalLayout, which
            // inflates a fresh view each time.
            if (pos == ITEM_PRIVACY_POLICY_TEXT
                || pos == ITEM_CALIFORNIA_PRIVACY_RIGHTS
                || pos == ITEM_TERM_USE_TEXT
                || pos == ITEM_CONDUCT_POLICY_TEXT
                || pos == ITEM_DELETE_ACCOUNT
                || pos == ITEM_ADD_PASSKEY
                || pos == ITEM_UPDATE_PASSKEY
                || pos == ITEM_SWEET_STAKES
                || pos == ITEM_MSA_STATEMENT
            ) {
                return legalLayout(position, parent, pos)
            } else if (pos == ITEM_COUNTRY_CHOOSER_DETAIL) {
                val contentView = inflateListItem(
                    R.layout.setting_select_country_item,
                    parent
                )
                val header = contentView.findViewById<TextView>(R.id.item_header)
                if (header != null) {
                    val headerStrings =
                        requireActivity().resources.getStringArray(settingsContents[position])
                    header.text = headerStrings[0]
                }
                val spinner = contentView.findViewById<Spinner>(R.id.setting_country_spinner)
                countriesSpinner = spinner
                // The country row is drawn only when there are options. Otherwise the bare header
                // row is shown.
                val options = CountryEntry.CountryList("")
                if (options.isNotEmpty()) {
                    val adapter = CountriesAdapter(
                        this@SettingsFragment.requireActivity(),
                        R.layout.sp_item_edit_text, options
                    )
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    val drawable =
                        ResourcesCompat.getDrawable(
                            PurpleRainApp.lastInstance.resources,
                            R.drawable.arrow_down,
                            null
                        )
                    adapter.endDrawable = drawable
                    drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    countriesAdapter = adapter
                    countriesAdapter?.countryListener = CountryListener(this@SettingsFragment)
                    try {
                        countriesSpinner?.adapter = countriesAdapter
                        countriesSpinner?.onItemSelectedListener = CountrySelectedListener(
                            this@SettingsFragment, this
                        )
                        // The first bind after a rebuild selects the current country and records
                        // its zero-based index. Later binds restore the stored index instead.
                        if (selectedCountryPosition == -1) {
                            countriesSpinner?.setSelection(CountryEntry.getCurrentCountryID() - 1)
                            selectedCountryPosition = CountryEntry.getCurrentCountryID() - 1
                        } else {
                            countriesSpinner?.setSelection(selectedCountryPosition)
                        }
                    } catch (e: Exception) {
                        LoggerUtil.logException("exception:", e)
                    }
                }
                return shadowLayout(contentView)
            } else if (pos == ITEM_LANGUAGE_CHOOSER_DETAIL) {
                val contentView = inflateListItem(
                    R.layout.setting_select_country_item,
                    parent
                )
                val header = contentView.findViewById<TextView>(R.id.item_header)
                if (header != null) {
                    val headerStrings =
                        requireActivity().resources.getStringArray(settingsContents[position])
                    header.text = headerStrings[0]
                }
                val spinner = contentView.findViewById<Spinner>(R.id.setting_country_spinner)
                languagesSpinner = spinner
                var country = FPLocaleManager.sharedManager().currentCountry()
                if (selectedCountryPosition != -1) {
                    country = FPLocaleManager.sharedManager().countries[selectedCountryPosition]
                }
                val options = LanguageEntry.LanguageList(country)
                // With no languages the plain row is returned, without a spinner adapter or
                // shadow.
                if (options.isEmpty()) {
                    return contentView
                }
                val adapter = LanguagesAdapter(
                    this@SettingsFragment.requireActivity(),
                    R.layout.sp_item_edit_text, options
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                val drawable =
                    ResourcesCompat.getDrawable(
                        PurpleRainApp.lastInstance.resources,
                        R.drawable.arrow_down,
                        null
                    )
                adapter.dropDownIcon = drawable
                drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                languagesAdapter = adapter
                languagesAdapter?.languageSelectListener = CountryListener(this@SettingsFragment)
                try {
                    languagesSpinner?.adapter = languagesAdapter
                    ADAManager.getInstance()
                    // getOrDefault gives null when the key is absent, and that clears the
                    // description.
                    languagesSpinner?.contentDescription =
                        ADAManager.localizedStrings.getOrDefault(500002, null) as String?
                    languagesSpinner?.labelFor = android.R.id.text1
                    languagesSpinner?.onItemSelectedListener = LanguageSelectedListener()
                    // Language IDs are one-based, so the spinner position is one less.
                    languagesSpinner?.setSelection(LanguageEntry.getCurrentLanguageID(country) - 1)
                    // A single language leaves nothing to pick, so the spinner stops responding to
                    // taps.
                    if (languagesAdapter!!.count == 1) {
                        languagesSpinner?.isClickable = false
                    }
                } catch (e: Exception) {
                    LoggerUtil.logException("exception:", e)
                }
                return shadowLayout(contentView)
            } else if (pos == ITEM_MANAGE_ACCOUNT ||
                pos == ITEM_LEGAL_HEADER ||
                pos == ITEM_SIGN_OUT_TEXT ||
                (pos == ITEM_ABOUT_HEADER || pos == ITEM_LANGUAGE_CHOOSER
                        || pos == ITEM_COUNTRY_CHOOSER)
            ) {
                // Headers and chooser captions share the single-TextView subject layout.
                return subjectLayout(position, convertView, parent)
            } else if (pos == ITEM_ABOUT_JALLATOR_TEXT || pos == ITEM_ABOUT_VERSION_TEXT) {
                return itemLayout(position, convertView, parent, pos)
            } else {
                return switchLayout(position, convertView, parent)
            }
        }

        private fun subjectLayout(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val id = subjectViewId
            var contentView = convertView
            // A recycled view is reused only if it carries this layout's id. Otherwise a new view
            // is inflated and stamped.
            if (convertView == null || convertView.id != id) {
                contentView = inflateListItem(R.layout.activity_about_list_subject, parent)
                contentView.id = id
            }
            // The subject layout's root must itself be a TextView for this cast to hold.
            val header = contentView as TextView
            val headerStrings =
                this@SettingsFragment.requireActivity().resources.getStringArray(
                    settingsContents[position]
                )
            // Only the first string of the row's array is shown, as the header text.
            header.text = headerStrings[0]
            return contentView
        }

        private fun itemLayout(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
            pos: Int
        ): View {
            val id = itemViewId
            var contentView = convertView
            if (convertView == null || convertView.id != id) {
                contentView = inflateListItem(R.layout.activity_about_list_item, parent)
                contentView.id = id
            }
            val header = contentView!!.findViewById<TextView>(R.id.item_header)
            val body = contentView.findViewById<TextView>(R.id.item_body)
            val strings =
                this@SettingsFragment.requireActivity().resources.getStringArray(
                    settingsContents[position]
                )
            header.text = strings[0]
            // LinkMovementMethod makes links in the HTML body text clickable.
            body.movementMethod = LinkMovementMethod.getInstance()
            // A second string in the row's array, if present, is the HTML body. An array with one
            // string leaves the body as it was.
            if (strings.size > 1) {
                val bodyText = strings[1]
                val finishedBody = String.format(bodyText,2026)
                body.text = Html.fromHtml(finishedBody)
            }
            // The version row replaces any body text with the app version. It also hides its
            // divider and turns on its own shadow, because it ends the list.
            if (pos == ITEM_ABOUT_VERSION_TEXT) {
                try {
                    body.text = AppUtil.getAppFullVersion(activity)
                } catch (e: Exception) {
                    LoggerUtil.logException("exception:", e)
                }
                val divider = contentView.findViewById<View>(R.id.item_divider)
                divider.visibility = View.INVISIBLE
                // Turn on the shadow for the item text section
                val shadow = contentView.findViewById<View?>(R.id.item_shdow)
                shadow?.visibility = View.VISIBLE
            }
            return contentView
        }

        private fun switchLayout(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val id = switchViewId
            var contentView = convertView
            if (convertView == null || convertView.id != id) {
                contentView = inflateListItem(
                    R.layout.activity_about_list_item_switch,
                    parent
                )
                contentView.id = id
            }
            // The switch layout's header text comes from the first string in the row's array.
            val header = contentView!!.findViewById<TextView>(R.id.item_header)
            val switchText =
                this@SettingsFragment.requireActivity().resources.getStringArray(
                    settingsContents[position]
                )
            header.text = switchText[0]
            val switchView = contentView.findViewById<Button>(R.id.ctrl_switch)
            switchView.tag = position
            // The button is enabled only while the row's source is logged in, so disconnected
            // sources show a disabled button.
            switchView.isEnabled = getLoginStatusBySource(position)
            switchView.setOnClickListener(
                ActionClickListener(this@SettingsFragment, 1)
            )
            // The Facebook row hides its divider.
            if (settingsPositions[position] == ITEM_FACEBOOK_SWITCH) {
                val divider = contentView.findViewById<View?>(R.id.item_divider)
                divider?.visibility = View.INVISIBLE
            }
            // Only the row recorded as lastIndex is wrapped in a shadow, which closes the source
            // section.
            if (position == lastIndex) {
                return shadowLayout(contentView)
            }
            return contentView
        }

        private fun legalLayout(
            position: Int,
            parent: ViewGroup,
            index: Int
        ): View {
            // Always inflated fresh, without recycling. It is reassigned below when a shadow
            // wrapper is added.
            var contentView = inflateListItem(
                R.layout.setting_legal_item,
                parent
            )
            val header = contentView.findViewById<TextView>(R.id.item_header)
            val divider = contentView.findViewById<View>(R.id.item_divider)
            val toggle = contentView.findViewById<View>(R.id.ctrl_switch)
            // Divider and toggle start visible. Passkey and delete rows then hide the toggle.
            divider.visibility = View.VISIBLE
            toggle.visibility = View.VISIBLE
            if (header != null) {
                val headerStrings =
                    this@SettingsFragment.requireActivity().resources.getStringArray(
                        settingsContents[position]
                    )
                header.text = headerStrings[0]
                if (Localize.isLaunguageFR()) {
                    header.textSize = 17f
                }
            }
            // The adapter position is stored on the row for the shared click listener, which is
            // created with mode 0 here and mode 1 for the switch rows.
            contentView.tag = position
            contentView.setOnClickListener(
                ActionClickListener(this@SettingsFragment, 0)
            )

            if (index == ITEM_ADD_PASSKEY) {
                toggle.visibility = View.INVISIBLE
            } else if (index == ITEM_UPDATE_PASSKEY) {
                toggle.visibility =View.INVISIBLE
            }
            // Delete account is the last account row. It gets red text and a shadow, and it hides
            // its divider when no passkey row is shown.
            if (index == ITEM_DELETE_ACCOUNT) {
                if (!passkeyViewModel.isPasskeyAvailable()) {
                    divider.visibility = View.INVISIBLE
                }
                toggle.visibility = View.INVISIBLE
                header?.setTextColor(resources.getColor(R.color.colorRed, null))
                contentView = shadowLayout(contentView)
            }
            // The shadow goes under the last legal row, matching the order in buildSettingsItems:
            // the MSA statement in the UK, otherwise taldavia, otherwise the conduct policy,
            // otherwise the terms of use.
            if (Localize.isUK()) {
                if (index == ITEM_MSA_STATEMENT) {
                    contentView = shadowLayout(contentView)
                }
            } else if ((Localize.isUS() || Localize.isUK()) && Price.iskSweepStakeSwitchOn()) {
                if (index == ITEM_SWEET_STAKES) {
                    contentView = shadowLayout(contentView)
                }
            } else if ((Localize.isUS() || Localize.isUK()) && Price.isConductPolicyOn) {
                if (index == ITEM_CONDUCT_POLICY_TEXT) {
                    contentView = shadowLayout(contentView)
                }
            } else {
                if (index == ITEM_TERM_USE_TEXT) {
                    contentView = shadowLayout(contentView)
                }
            }
            return contentView
        }

        private fun inflateListItem(id: Int, parent: ViewGroup): View {
            // attachToRoot is false because the ListView attaches the returned row itself. The
            // parent is still used to resolve layout params.
            return LayoutInflater.from(activity).inflate(id, parent, false)
        }
    }

    companion object {
        /**
         * Row kind codes. Only their distinctness matters. The display order comes from the order
         * of calls in buildSettingsItems, not from these numbers.
         */
        private const val ITEM_LEGAL_HEADER = 14
        private const val ITEM_PRIVACY_POLICY_TEXT = 15
        private const val ITEM_SIGN_OUT_TEXT = 0
        private const val ITEM_TERM_USE_TEXT = 18
        private const val ITEM_CONDUCT_POLICY_TEXT = 24
        private const val ITEM_CALIFORNIA_PRIVACY_RIGHTS = 16
        private const val ITEM_SWEET_STAKES = 23
        private const val ITEM_MSA_STATEMENT = 28

        private const val ITEM_COUNTRY_CHOOSER = 19
        private const val ITEM_LANGUAGE_CHOOSER = 21 //0x15
        private const val ITEM_COUNTRY_CHOOSER_DETAIL = 20 //0x14
        private const val ITEM_LANGUAGE_CHOOSER_DETAIL = 22 // 0x16

        private const val ITEM_ABOUT_HEADER = 10
        private const val ITEM_ABOUT_JALLATOR_TEXT = 11
        private const val ITEM_ABOUT_VERSION_TEXT = 12

        private const val ITEM_FACEBOOK_SWITCH = 1

        private const val ITEM_INSTAGRAM_SWITCH = 2

        private const val ITEM_SNAPFISH_SWITCH = 13

        private const val ITEM_PICASA_SWITCH = 4
        private const val ITEM_DROPBOX_SWITCH = 3
        private const val ITEM_ONEDRIVE_SWITCH = 6
        private const val ITEM_MANAGE_ACCOUNT = 17
        private const val ITEM_DELETE_ACCOUNT = 25
        private const val ITEM_ADD_PASSKEY = 26
        private const val ITEM_UPDATE_PASSKEY = 27

        /** settingsOptionsTask: the account rows changed (the user was signed out). */
        private const val SHOW_MY_ACCOUNT = 1

        /**
         * Kind code of each row, in display order. It is held at companion level, so every
         * instance of the fragment reads and rebuilds the same array. Reading it before the first
         * buildSettingsItems throws, because it is lateinit.
         */
        lateinit var settingsPositions: IntArray

        /**
         * String-array resource for each row, at the same index as its kind code in
         * settingsPositions. Element 0 of the array is the header text, and element 1, where
         * present, is the body.
         */
        lateinit var settingsContents: IntArray

        /**
         * Returns a new array one element longer with item at the end. The input array is left
         * unchanged.
         */
        private fun addElement(arr: IntArray, item: Int): IntArray {
            val al = ArrayList<Int>()
            for (value in arr) {
                al.add(value)
            }
            al.add(item)
            val result = IntArray(al.size)
            for (i in 0 until al.size) {
                result[i] = al[i].toString().toInt()
            }
            return result
        }

        /**
         * Returns a copy with object placed just before the first occurrence of pos. If object is
         * already present, the input is returned as is, so a repeated insert adds nothing. For
         * example, inserting 19 before 10 in [0,1,10,11] gives [0,1,19,10,11]. If pos is absent,
         * the returned copy leaves out object.
         */
        internal fun insertElement(origArr: IntArray, `object`: Int, pos: Int): IntArray {
            if (origArr.contains(`object`)) {
                return origArr
            }
            val al = ArrayList<Int>()
            var stopIndex = origArr.size
            for (i in origArr.indices) {
                if (origArr[i] == pos) {
                    al.add(`object`)
                    stopIndex = i
                    break
                } else {
                    al.add(origArr[i])
                }
            }
            if (stopIndex < origArr.size - 1) {
                for (i in stopIndex..<origArr.size) {
                    al.add(origArr[i])
                }
            }
            return al.toIntArray()
        }

        /**
         * Returns a copy with every occurrence of item dropped. With no match it returns an equal
         * copy.
         */
        internal fun removeElement(arr: IntArray, item: Int): IntArray {
            val al = ArrayList<Int>()
            for (value in arr) {
                if (value != item) {
                    al.add(value)
                }
            }
            val result = IntArray(al.size)
            for (i in 0 until al.size) {
                result[i] = al[i].toString().toInt()
            }
            return result
        }

        /**
         * Maps a row's kind code to its photo source. Rows that are not source switches give
         * Unknown.
         */
        private fun getSourceAt(position: Int): Source {
            when (settingsPositions[position]) {
                ITEM_FACEBOOK_SWITCH -> return Source.Facebook
                ITEM_DROPBOX_SWITCH -> return Source.Dropbox
                ITEM_PICASA_SWITCH -> return Source.Picasa
                ITEM_ONEDRIVE_SWITCH -> return Source.OneDrive
                ITEM_SNAPFISH_SWITCH -> return Source.SnapFish
                ITEM_INSTAGRAM_SWITCH -> return Source.Instagram
                else -> return Source.Unknown
            }
        }

        /**
         * Asks GalleryLib for the matching login. Sources without a case, including Unknown,
         * SnapFish, Local and JallaTor, report false.
         */
        private fun isSourceConnected(source: Source): Boolean {
            when (source) {
                Source.Facebook -> {
                    return GalleryLib.isLoggedIn(SOURCE.GALLERY_SOURCE_FACEBOOK)
                }

                Source.Instagram -> {
                    return GalleryLib.isLoggedIn(SOURCE.GALLERY_SOURCE_INSTAGRAM)
                }

                Source.GoogleDrive, Source.Picasa -> {
                    return GalleryLib.isLoggedIn(SOURCE.GALLERY_SOURCE_GOOGLE_PHOTOS)
                }

                Source.Dropbox -> {
                    return GalleryLib.isLoggedIn(SOURCE.GALLERY_SOURCE_DROPBOX)
                }

                Source.OneDrive -> {
                    return GalleryLib.isLoggedIn(SOURCE.GALLERY_SOURCE_ONEDRIVE)
                }
                else -> return false
            }
        }
    }
}
