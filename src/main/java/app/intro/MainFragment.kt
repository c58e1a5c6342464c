/*
 * Hosts a five-tab screen (home, article, library, more, search) whose tab views use their
 * selected flag to mark the active tab. A tab switch clears the other flags, removes those tabs'
 * child pages through the hide methods, and adds a new child fragment to fragmentContainer through
 * showFragment. The home page is never removed on a switch, so the other pages are added on top of
 * it. A language chosen in the toolbar spinner or through changeLanguage is written to
 * LocalePreferences and clears ArticleCache; the visible home or article page is then rebuilt, or
 * the home page is marked for rebuilding later. EventBus handlers are registered from onStart to
 * onStop, and a first-run guide overlay walks through four tabs using guideStep.
 */
package app.intro

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.account.ApplicationPreferences
import app.account.ArticleCache
import app.account.LocalePreferences
import app.article.ArticlePageFragment
import app.article.HomeFragment
import app.article.MoreMenuFragment
import app.article.MyCollectionFragment
import app.bookmarks.SearchFragment
import app.adapter.CallbackAdapter
import app.analytics.WriteEventLogTask
import app.billing.BaseFragment
import app.databinding.MainBinding
import app.databinding.ToolbarHeaderBinding
import app.dialogs.ActionClickListener
import app.sections.Section
import app.sections.SectionItem
import app.ui.model.GridToggleEvent
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import com.belrinor.mundoplus.R
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import navigation.NavAction
import navigation.NavigationEvent
import org.greenrobot.eventbus.Subscribe
import ui.GuideOverlay
import org.greenrobot.eventbus.EventBus
import wi.GuideConfig
import wi.GuideStyle
import wi.GuideTarget
import xi.GuideListener

class MainFragment :
    BaseFragment(),
    View.OnClickListener,
    AdapterView.OnItemSelectedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    private var _mainBinding: MainBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every tab method and event
     * handler may only run while the view exists.
     */
    val mainBinding get() = _mainBinding!!
    private lateinit var toolbarBinding: ToolbarHeaderBinding
    /**
     * Each page field holds the child fragment currently added for that tab, or null when none is
     * added. The hide methods null it, so the next show builds a fresh instance.
     */
    private var defaultPage: HomeFragment? = null
    private var categoryPage: ArticlePageFragment? = null
    var gridPage: SearchFragment? = null
    private var libraryPage: MyCollectionFragment? = null
    private var morePage: MoreMenuFragment? = null
    /**
     * Consumed by the first onItemSelected call; onViewCreated sets it back to true.
     */
    private var skipSpinnerEvent: Boolean = true
    /**
     * Set when the language changes while a tab other than home is showing; the next showDefaultPage
     * then replaces the existing home page instead of reusing it, and clears the flag.
     */
    private var languageChanged: Boolean = false
    /**
     * True only during the synchronous EventBus post in the toolbar click. This lets
     * onMessageEvent skip the event this fragment posted itself.
     */
    private var postingToolbarEvent: Boolean = false
    /**
     * Overlay built by showAppGuide; the Next and Prev buttons call show or dismiss on it.
     */
    @JvmField var appGuide: GuideOverlay? = null
    /**
     * Current guide card, 0 to 3 (home, article, library, more); the guide buttons move it up or
     * down.
     */
    @JvmField var guideStep = 0
    /**
     * Filled in onViewCreated with four single-language sections plus a fifth section whose items
     * are the languages list.
     */
    private var languageGroups: ArrayList<Section> = arrayListOf()
    private var languages: ArrayList<SectionItem> = arrayListOf()

    companion object {
        // Index of the tab taken as the default.
        const val defaultTab = 0

        // Fills the guide layout with an icon, a title, a description and two button labels. Every
        // lookup is null-safe, so a layout lacking one of these ids just leaves that part unset.
        fun bindGuideView(
            activity: MainFragment,
            d: Drawable?,
            title: String,
            description: String,
            buttonPrevText: String,
            buttonNextText: String,
            view: View
        ) {
            view.findViewById<ImageView>(R.id.mImageViewIcon)?.background = d
            view.findViewById<TextView>(R.id.mTextViewTitle)?.setText(title)
            view.findViewById<TextView>(R.id.mTextViewDescription)?.setText(description)
            view.findViewById<Button>(R.id.mButtonPrev)?.setText(buttonPrevText)
            view.findViewById<Button>(R.id.mButtonNext)?.setText(buttonNextText)
        }
    }

    /**
     * Switches to the library tab. It returns at once if that tab is already selected, so repeated
     * taps never stack a second library page.
     */
    fun showLibrary() {
        if (mainBinding.library.isSelected) {
            return
        }
        mainBinding.article.isSelected = false
        mainBinding.home.isSelected = false
        mainBinding.library.isSelected = true
        mainBinding.more.isSelected = false
        mainBinding.search.isSelected = false
        hideCategoryPage()
        hideMorePage()
        hideGridPage()
        // A new page on every switch; it is added over the home page, which stays in the
        // container.
        val myCollectionPage = MyCollectionFragment()
        showFragment(myCollectionPage)
        libraryPage = myCollectionPage
        toolbarBinding.titleText.visibility = View.GONE
        mainBinding.languageList.visibility = View.GONE
    }

    /**
     * Switches to the home tab and reuses the existing home page unless showDefaultPage decides to
     * rebuild it. It also logs a home event.
     */
    fun showHome() {
        if (mainBinding.home.isSelected) {
            return
        }
        mainBinding.home.isSelected = true
        mainBinding.article.isSelected = false
        mainBinding.library.isSelected = false
        mainBinding.more.isSelected = false
        mainBinding.search.isSelected = false
        hideCategoryPage()
        hideMorePage()
        hideLibraryPage()
        hideGridPage()
        showDefaultPage()
        toolbarBinding.titleText.visibility = View.GONE
        mainBinding.languageList.visibility = View.GONE
        // The event is logged only while the fragment is attached to a context.
        context?.let {
            WriteEventLogTask(
                it,
                getString(R.string.home_key)
            ).execute()
        }
    }

    /**
     * Adds the page over whatever is already in fragmentContainer, using the class's simple name
     * as both the tag and the back-stack name. Once state is saved the transaction is never
     * committed, yet callers still store the page as if it were shown.
     */
    fun showFragment(page: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.fragmentContainer, page, page::class.java.simpleName)
        transaction.addToBackStack(page::class.java.simpleName)
        if (!isStateSaved) {
            transaction.commit()
        }
    }

    /**
     * Removes a page and then runs pending transactions at once, so the removal is done before a
     * following showFragment adds a replacement. executePendingTransactions runs even when commit
     * was skipped.
     */
    fun removeFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.remove(fragment)
        if (!isStateSaved) {
            transaction.commit()
        }
        childFragmentManager.executePendingTransactions()
    }

    /**
     * Builds a home page when none is held, or always when languageChanged is set. In that case it
     * first removes the old page and clears the flag. With the flag unset and a page already held,
     * nothing happens.
     */
    fun showDefaultPage() {
        if (languageChanged) {
            hideDefaultPage()
            val defaultPage = HomeFragment()
            showFragment(defaultPage)
            this.defaultPage = defaultPage
            languageChanged = false
        } else {
            if (this.defaultPage == null) {
                val defaultPage = HomeFragment()
                showFragment(defaultPage)
                this.defaultPage = defaultPage
            }
        }
    }

    /**
     * Always adds a new article page, so callers remove the old one first with hideCategoryPage to
     * keep only one.
     */
    fun showCategoryPage() {
        val swipeableArticlePage = ArticlePageFragment()
        showFragment(swipeableArticlePage)
        this.categoryPage = swipeableArticlePage
    }

    /**
     * Each hide method removes the held page, if any, and nulls the reference. Calling one when
     * nothing is held does nothing.
     */
    fun hideDefaultPage() {
        this.defaultPage?.let {
            removeFragment(it)
        }
        defaultPage = null
    }

    fun hideCategoryPage() {
        this.categoryPage?.let {
            removeFragment(it)
        }
        this.categoryPage = null
    }

    fun hideGridPage() {
        this.gridPage?.let {
            removeFragment(it)
        }
        this.gridPage = null
    }

    fun hideLibraryPage() {
        this.libraryPage?.let {
            removeFragment(it)
        }
        this.libraryPage = null
    }

    fun hideMorePage() {
        this.morePage?.let {
            removeFragment(it)
        }
        this.morePage = null
    }

    /**
     * Stores a new language code, sets the toolbar title and clears ArticleCache. On the home tab
     * the home page is rebuilt now; on the article tab the article page is rebuilt. commit writes
     * the preference synchronously, before any page is rebuilt.
     */
    fun changeLanguage(title: String, languageCode: String) {
        toolbarBinding.titleText.text = title
        val editor = LocalePreferences.getInstance().prefs.edit()
        editor.putString("language", languageCode)
        editor.commit()
        ArticleCache.getInstance().clearCache("")
        if (mainBinding.home.isSelected) {
            hideDefaultPage()
            showDefaultPage()
        } else {
            if (mainBinding.article.isSelected) {
                hideCategoryPage()
                showCategoryPage()
            }
            // The home page under any other tab still holds the previous language, so the flag
            // makes the next return to home rebuild it.
            languageChanged = true
        }
    }

    /**
     * The Nothing return type lets each elvis fallback in onCreateView type the lookup as
     * non-null. It throws with the resource name of the missing id.
     */
    private fun missingView(root: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Builds both bindings by hand from the inflated layout. The casts require the root to be a
     * CoordinatorLayout and includedToolbar a CollapsingToolbarLayout, or they throw
     * ClassCastException.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = inflater.inflate(R.layout.fragment_main, container, false)
        val includedToolbar = binding.findViewById<View>(R.id.includedToolbar)
            ?: missingView(binding, R.id.includedToolbar)
        val collapsingToolbar = includedToolbar as CollapsingToolbarLayout
        val imageView = includedToolbar.findViewById<ImageView>(R.id.mImageView)
            ?: missingView(includedToolbar, R.id.mImageView)
        val spinner = includedToolbar.findViewById<Spinner>(R.id.mSpinner)
            ?: missingView(includedToolbar, R.id.mSpinner)
        // This view becomes toolbarBinding.titleText; onClick opens the language popup when it is
        // tapped.
        val languageText = includedToolbar.findViewById<TextView>(R.id.mTextViewLanguage)
            ?: missingView(includedToolbar, R.id.mTextViewLanguage)
        val toolbarView = includedToolbar.findViewById<Toolbar>(R.id.toolbar)
            ?: missingView(includedToolbar, R.id.toolbar)
        // The collapsing toolbar is passed twice, once as the root and once as a named view.
        val toolbar = ToolbarHeaderBinding(
            collapsingToolbar,
            collapsingToolbar,
            imageView,
            spinner,
            languageText,
            toolbarView
        )
        val article = binding.findViewById<FrameLayout>(R.id.mArticle)
            ?: missingView(binding, R.id.mArticle)
        val coordinatorLayout = binding as CoordinatorLayout
        val fragmentContainer = binding.findViewById<FrameLayout>(R.id.fragmentContainer)
            ?: missingView(binding, R.id.fragmentContainer)
        val home = binding.findViewById<FrameLayout>(R.id.mHome)
            ?: missingView(binding, R.id.mHome)
        val tabLayout = binding.findViewById<LinearLayout>(R.id.mLinearLayoutTab)
            ?: missingView(binding, R.id.mLinearLayoutTab)
        val more = binding.findViewById<FrameLayout>(R.id.mMore)
            ?: missingView(binding, R.id.mMore)
        val library = binding.findViewById<FrameLayout>(R.id.mMyLibrary)
            ?: missingView(binding, R.id.mMyLibrary)
        val languageList = binding.findViewById<RecyclerView>(R.id.mRecyclerViewLanguage)
            ?: missingView(binding, R.id.mRecyclerViewLanguage)
        val search = binding.findViewById<FrameLayout>(R.id.mSearch)
            ?: missingView(binding, R.id.mSearch)
        // The coordinator layout is passed twice as well. It is read later both as root and as
        // coordinatorLayout, the snackbar parent.
        _mainBinding = MainBinding(
            coordinatorLayout,
            toolbar,
            article,
            coordinatorLayout,
            fragmentContainer,
            home,
            tabLayout,
            more,
            library,
            languageList,
            search
        )
        toolbarBinding = toolbar
        return mainBinding.root
    }

    /**
     * Click listeners go first, then the network check picks home or library as the start tab. The
     * first-run guide shows only when app_guide_count is 0, and the count is then set to 1 so it
     * never shows again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity?)?.setSupportActionBar(toolbarBinding.toolbar)
        toolbarBinding.imageView.setOnClickListener(this)
        mainBinding.search.setOnClickListener(this)
        mainBinding.more.setOnClickListener(this)
        mainBinding.home.setOnClickListener(this)
        mainBinding.article.setOnClickListener(this)
        mainBinding.library.setOnClickListener(this)
        toolbarBinding.titleText.setOnClickListener(this)
        mainBinding.fragmentContainer.setOnClickListener(this)
        if (checkNetwork()) {
            showHome()
            if (ApplicationPreferences.getInstance().prefs.getInt("app_guide_count", 0) == 0) {
                showAppGuide(mainBinding.home)
                val prefs = ApplicationPreferences.getInstance().prefs.edit()
                prefs.putInt("app_guide_count", 1)
                prefs.apply()
            }
        } else {
            showLibrary()
        }
        // Reset before the listener is attached, so the selection the spinner reports during setup
        // is swallowed by onItemSelected.
        skipSpinnerEvent = true
        toolbarBinding.spinner.onItemSelectedListener = this
        // Spinner entries come from the magazine_language array. The item view is assumed to be a
        // TextView, because onItemSelected casts it to one.
        ArrayAdapter.createFromResource(
            view.context,
            R.array.magazine_language,
            R.layout._spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            toolbarBinding.spinner.adapter = adapter
        }
        // Maps the stored language code to its label for the title. Any code not listed, including
        // none, shows the mn label.
        toolbarBinding.titleText.text =
            when (LocalePreferences.getInstance().getLanguage()) {
                getString(R.string.en) -> getString(R.string.magazine_language_en)
                getString(R.string.mn) -> getString(R.string.magazine_language_mn)
                getString(R.string.ja) -> getString(R.string.magazine_language_ja)
                getString(R.string.es) -> getString(R.string.magazine_language_es)
                getString(R.string.zh) -> getString(R.string.magazine_language_zh)
                getString(R.string.ru) -> getString(R.string.magazine_language_ru)
                getString(R.string.id) -> getString(R.string.magazine_language_id)
                getString(R.string.ms) -> getString(R.string.magazine_language_ms)
                else -> getString(R.string.magazine_language_mn)
            }
        toolbarBinding.toolbar.setOnClickListener(this)
        // These four languages are not given sections of their own; they are collected as items of
        // the other-language section.
        languages.add(SectionItem(getString(R.string.magazine_language_ru), getString(R.string.ru)))
        languages.add(SectionItem(getString(R.string.magazine_language_zh), getString(R.string.zh)))
        languages.add(SectionItem(getString(R.string.magazine_language_id), getString(R.string.id)))
        languages.add(SectionItem(getString(R.string.magazine_language_ms), getString(R.string.ms)))

        languageGroups.add(
            Section(
                getString(R.string.magazine_language_en),
                getString(R.string.en),
                arrayListOf()
            )
        )
        languageGroups.add(
            Section(
                getString(R.string.magazine_language_mn),
                getString(R.string.mn),
                arrayListOf()
            )
        )
        languageGroups.add(
            Section(
                getString(R.string.magazine_language_ja),
                getString(R.string.ja),
                arrayListOf()
            )
        )
        languageGroups.add(
            Section(
                getString(R.string.magazine_language_es),
                getString(R.string.es),
                arrayListOf()
            )
        )
        // The fifth section groups the four languages above instead of naming a single code.
        languageGroups.add(
            Section(
                getString(R.string.other_language),
                "",
                languages
            )
        )
        // Writes list_mode as true each time the view is created, whatever it was set to before.
        val editor = LocalePreferences.getInstance().prefs.edit()
        editor.putBoolean("list_mode", true)
        editor.commit()
    }

    /**
     * Returns true only when isNetworkAvailable passes with the wifi-only preference. If that
     * fails but a check without the wifi restriction passes while wifi-only is on, it shows the
     * mobile-network snackbar tagged onlyWifi. Every other failure shows the no-connection
     * snackbar. Both failing paths return false.
     */
    fun checkNetwork(): Boolean {
        return if (isNetworkAvailable(ApplicationPreferences.getInstance().isWifiOnly())) {
            true
        } else if (isNetworkAvailable(false) && ApplicationPreferences.getInstance().isWifiOnly()) {
            showOfflineSnackbar(
                mainBinding.coordinatorLayout,
                getString(R.string.using_mobile_network),
                getString(R.string.please_check_your_wifi_settings),
                "onlyWifi"
            )
            false
        } else {
            showOfflineSnackbar(
                mainBinding.coordinatorLayout,
                getString(R.string.no_internet_connection),
                getString(R.string.you_can_read_download),
                ""
            )
            false
        }
    }

    /**
     * Replaces the snackbar's content with an inflated card. The transparent background and zero
     * padding leave the card as the only visible part, and a tap on the card goes to
     * ActionClickListener with the error tag.
     */
    fun showOfflineSnackbar(view: View, title: String, description: String, error: String) {
        // Snackbar reads an int other than its LENGTH constants as a duration in milliseconds, so
        // this shows for about one second.
        val duration = 1000
        val snackbar = Snackbar.make(view, "", duration)
        val cartView =
            layoutInflater.inflate(R.layout.no_internet_snackbar, null)
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)
        snackbarLayout.setPadding(0, 0, 0, 0)
        cartView.findViewById<TextView>(R.id.mTextViewAlertTitle).text = title
        cartView.findViewById<TextView>(R.id.mTextViewAlertDescription).text =
            description
        cartView.findViewById<LinearLayout>(R.id.alertContanner).setOnClickListener(
            ActionClickListener(error, this)
        )
        snackbarLayout.addView(cartView, 0)
        snackbar.show()
    }

    /**
     * Routes taps. Home, article and search (and the logo image) need the network check to pass,
     * while library and more work offline. Article and search skip the switch when already
     * selected.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mImageView -> {
                if (!checkNetwork()) {
                    return
                }
                showHome()
            }
            R.id.mHome -> {
                if (!checkNetwork()) {
                    return
                }
                showHome()
            }
            // The same switch pattern as showLibrary: set the flags, remove the other non-home
            // pages, then add a new article page.
            R.id.mArticle -> {
                if (!checkNetwork()) {
                    return
                }
                if (mainBinding.article.isSelected) {
                    return
                }
                mainBinding.article.isSelected = true
                mainBinding.home.isSelected = false
                mainBinding.library.isSelected = false
                mainBinding.more.isSelected = false
                mainBinding.search.isSelected = false
                hideLibraryPage()
                hideMorePage()
                hideGridPage()
                showCategoryPage()
                toolbarBinding.titleText.visibility = View.GONE
                mainBinding.languageList.visibility = View.GONE
            }
            R.id.mMyLibrary -> {
                showLibrary()
            }
            // More needs no network. A new MoreMenuFragment is added each time the tab is entered.
            R.id.mMore -> {
                if (mainBinding.more.isSelected) {
                    return
                }
                mainBinding.article.isSelected = false
                mainBinding.home.isSelected = false
                mainBinding.library.isSelected = false
                mainBinding.more.isSelected = true
                mainBinding.search.isSelected = false
                hideCategoryPage()
                hideLibraryPage()
                hideGridPage()
                val morePage = MoreMenuFragment()
                showFragment(morePage)
                this.morePage = morePage
                toolbarBinding.titleText.visibility = View.GONE
                mainBinding.languageList.visibility = View.GONE
            }
            // Search needs the network. Unlike the other switches it does not call hideGridPage,
            // because the selected check above already returns when a search page is showing.
            R.id.mSearch -> {
                if (!checkNetwork()) {
                    return
                }
                if (mainBinding.search.isSelected) {
                    return
                }
                mainBinding.search.isSelected = true
                mainBinding.article.isSelected = false
                mainBinding.home.isSelected = false
                mainBinding.library.isSelected = false
                mainBinding.more.isSelected = false
                hideCategoryPage()
                hideMorePage()
                hideLibraryPage()
                val gridPage = SearchFragment()
                showFragment(gridPage)
                this.gridPage = gridPage
                toolbarBinding.titleText.visibility = View.GONE
                mainBinding.languageList.visibility = View.GONE
            }
            // The flag brackets the post, so this fragment's own subscriber sees
            // postingToolbarEvent as true and ignores the event.
            R.id.toolbar -> {
                postingToolbarEvent = true
                EventBus.getDefault().post(NavigationEvent(NavAction.hideSuggestionsView, null, false))
                postingToolbarEvent = false
            }
            // Opens the language menu anchored at the title. Menu clicks are handled by a
            // CallbackAdapter given this fragment.
            R.id.mTextViewLanguage -> {
                context?.let {
                    var popupMenu = PopupMenu(it, toolbarBinding.titleText)
                    popupMenu.inflate(R.menu.menu_language)
                    popupMenu.setOnMenuItemClickListener(CallbackAdapter(this))
                    popupMenu.show()
                }
            }
            // A tap on the page area hides the language list.
            R.id.fragmentContainer -> {
                mainBinding.languageList.visibility = View.GONE
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Maps the picked label back to its code, with any unknown label falling back to mn, and then
     * follows the same store, clear-cache and rebuild steps as changeLanguage. Unlike
     * changeLanguage it does not change the title text.
     */
    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, id: Long) {
        // The spinner reports a selection once while it is being set up; that one is ignored.
        if (skipSpinnerEvent) {
            skipSpinnerEvent = false
            return
        }
        p1?.setPadding(0, 0, 0, 0)
        // Assumes the selected item view is a non-null TextView. The cast throws otherwise.
        val mySelectedLanguage = (p1 as TextView).text
        val languageCode = when (mySelectedLanguage) {
            getString(R.string.magazine_language_en) -> getString(R.string.en)
            getString(R.string.magazine_language_mn) -> getString(R.string.mn)
            getString(R.string.magazine_language_ja) -> getString(R.string.ja)
            getString(R.string.magazine_language_zh) -> getString(R.string.zh)
            getString(R.string.magazine_language_ru) -> getString(R.string.ru)
            getString(R.string.magazine_language_id) -> getString(R.string.id)
            getString(R.string.magazine_language_ms) -> getString(R.string.ms)
            getString(R.string.magazine_language_es) -> getString(R.string.es)
            else -> {
                getString(R.string.mn)
            }
        }
        val editor = LocalePreferences.getInstance().prefs.edit()
        editor.putString("language", languageCode)
        editor.commit()
        ArticleCache.getInstance().clearCache("")
        if (mainBinding.home.isSelected) {
            hideDefaultPage()
            showDefaultPage()
        } else {
            if (mainBinding.article.isSelected) {
                hideCategoryPage()
                showCategoryPage()
            }
            languageChanged = true
        }
    }

    /**
     * The isRegistered guard keeps a repeated start from registering twice, which EventBus
     * rejects.
     */
    override fun onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onStart()
    }

    /**
     * Unregistering here means no events arrive while the fragment is stopped, so the handlers
     * never touch mainBinding after onDestroyView.
     */
    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _mainBinding = null
    }

    @Subscribe
    fun onMessageEvent(event: NavigationEvent) {
        // The event's contents are ignored: any NavigationEvent not posted by this fragment's
        // toolbar tap rebuilds the visible home or article page, and only the article path
        // clears the cache.
        if (postingToolbarEvent) {
            return
        }
        if (mainBinding.home.isSelected) {
            hideDefaultPage()
            showDefaultPage()
        } else if (mainBinding.article.isSelected) {
            ArticleCache.getInstance().clearCache("")
            hideCategoryPage()
            showCategoryPage()
        }
    }

    /**
     * Rebuilds the article page whichever tab is selected; the event's contents are not read.
     */
    @Subscribe
    fun toggleListAndGrid(mToggleListAndGrid: GridToggleEvent) {
        hideCategoryPage()
        showCategoryPage()
    }

    /**
     * Builds the guide overlay only while attached to an activity, otherwise appGuide stays null
     * and nothing is shown. The overlay is not cancelable, so it closes only through the guide
     * buttons. In onBind, guideStep picks the card content and the tab the config targets next.
     */
    fun showAppGuide(anchorView: View) {
        appGuide = activity?.let {
            val config = GuideConfig()
            val style = GuideStyle()
            config.target = GuideTarget(anchorView)
            config.layoutId = R.layout.app_guide_view
            config.listener =
                object : GuideListener {
                    override fun onBind(view: View) {
                        // There is no else branch, so a step outside 0 to 3 binds no content,
                        // though the buttons are still wired.
                        when (guideStep) {
                            0 -> {
                                bindGuideView(
                                    this@MainFragment,
                                    activity?.let { activity ->
                                        ContextCompat.getDrawable(
                                            activity,
                                            R.drawable.ic_guide_home_icon
                                        )
                                    },
                                    getString(R.string.home),
                                    getString(R.string.desc_1),
                                    getString(R.string.close),
                                    getString(R.string.guide_next),
                                    view
                                )
                                // Each step points the guide at its own tab.
                                config.target = GuideTarget(mainBinding.home)
                            }
                            1 -> {
                                bindGuideView(
                                    this@MainFragment,
                                    activity?.let { activity ->
                                        ContextCompat.getDrawable(
                                            activity,
                                            R.drawable.ic_guide_article_icon
                                        )
                                    },
                                    getString(R.string.article),
                                    getString(R.string.desc_2),
                                    getString(R.string.app_guide_back),
                                    getString(R.string.guide_next),
                                    view
                                )
                                config.target = GuideTarget(mainBinding.article)
                            }
                            2 -> {
                                bindGuideView(
                                    this@MainFragment,
                                    activity?.let { activity ->
                                        ContextCompat.getDrawable(
                                            activity,
                                            R.drawable.ic_guide_library_icon
                                        )
                                    },
                                    getString(R.string.my_library),
                                    getString(R.string.desc_3),
                                    getString(R.string.app_guide_back),
                                    getString(R.string.guide_next),
                                    view
                                )
                                config.target = GuideTarget(mainBinding.library)
                            }
                            3 -> {
                                bindGuideView(
                                    this@MainFragment,
                                    activity?.let { activity ->
                                        ContextCompat.getDrawable(
                                            activity,
                                            R.drawable.ic_guide_more_icon
                                        )
                                    },
                                    getString(R.string.more),
                                    getString(R.string.desc_4),
                                    getString(R.string.app_guide_back),
                                    getString(R.string.guide_next),
                                    view
                                )
                                config.target = GuideTarget(mainBinding.more)
                            }
                        }
                        // Next advances a step. For example, Next at step 3 makes guideStep 4 and
                        // dismisses the overlay, and guideStep stays at 4 afterward.
                        view.findViewById<View>(R.id.mButtonNext).setOnClickListener {
                            guideStep++
                            if (guideStep > 3) {
                                appGuide?.dismiss()
                            } else {
                                appGuide?.show()
                            }
                        }
                        // Back goes one step back. For example, Back at step 0 makes it -1,
                        // dismisses the overlay and resets guideStep to 0.
                        view.findViewById<View>(R.id.mButtonPrev).setOnClickListener {
                            guideStep--
                            when {
                                guideStep >= 0 -> {
                                    appGuide?.show()
                                }
                                guideStep < 0 -> {
                                    appGuide?.dismiss()
                                    guideStep = 0
                                }
                            }
                        }
                    }
                }
            config.isCancelable = false
            GuideOverlay(it, config, style, null)
        }
        // Shows the first card, chosen by the current guideStep value.
        appGuide?.show()
    }
}
