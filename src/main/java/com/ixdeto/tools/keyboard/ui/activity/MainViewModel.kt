/*
 * Holds the Compose snapshot state for a keyboard app's main screen: a liked-character list capped
 * at nine, title lists and title-to-characters maps for a love mode and a work mode, and a
 * settings menu. Each loader calls DataManager with a callback that clears and refills the
 * matching state, so composables reading the exposed views recompose when results arrive. The
 * titles and contents getters pick the love or work collection from AppConstants.keyMode on every
 * read. The liked list is also copied into AppConstants.likeList. initViewContent lays out the
 * pager above the tab selector.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import com.ql.recovery.bean.AccountStatus
import com.ql.recovery.bean.CharacterValue
import com.ql.recovery.bean.Product
import com.ql.recovery.bean.Resource
import com.ql.recovery.bean.UserInfo
import com.ql.recovery.manager.DataManager
import com.tencent.mmkv.MMKV
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.common.AppSetting
import com.ixdeto.tools.keyboard.common.KeyMode
import kotlinx.coroutines.CoroutineScope

class MainViewModel : ViewModel() {

    /**
     * Characters shown as liked, never more than nine entries after a load.
     */
    private val likeListState = mutableStateListOf<CharacterValue>()
    private val workTitlesState = mutableStateListOf<String>()
    private val loveTitlesState = mutableStateListOf<String>()
    /**
     * Keyed by section title; each value is the character list for that title.
     */
    private val loveContentsState = mutableStateMapOf<String, List<CharacterValue>>()
    private val workContentsState = mutableStateMapOf<String, List<CharacterValue>>()
    private val settingsState = mutableStateListOf<Resource>()

    private val mmkv = MMKV.defaultMMKV()

    /**
     * These getters return the snapshot objects themselves, typed read-only, so reads from
     * composition still track changes.
     */
    val likeList: List<CharacterValue> get() = likeListState
    val workTitles: List<String> get() = workTitlesState
    val loveTitles: List<String> get() = loveTitlesState
    val loveContents: Map<String, List<CharacterValue>> get() = loveContentsState
    val workContents: Map<String, List<CharacterValue>> get() = workContentsState
    /**
     * keyMode is checked on each access, so after a mode switch the next read returns the other
     * collection; the mutable snapshot types are exposed here.
     */
    val titles: SnapshotStateList<String> get() = if (AppConstants.keyMode == KeyMode.LOVE) loveTitlesState else workTitlesState
    val contents: SnapshotStateMap<String, List<CharacterValue>> get() = if (AppConstants.keyMode == KeyMode.LOVE) loveContentsState else workContentsState
    val settings: List<Resource> get() = settingsState

    fun getMyCharacterList() {
        // The stored user_info decides the source: absent uses the default list, present uses the
        // account's liked list.
        val user = mmkv.decodeParcelable("user_info", UserInfo::class.java)
        if (user == null) {
            DataManager.getDefaultCharacterList(keyMode = AppConstants.keyMode.ordinal) {
                // Both lists are cleared before the empty check, so a null or empty result leaves
                // them empty.
                likeListState.clear()
                AppConstants.likeList.clear()
                if (it.isNullOrEmpty()) return@getDefaultCharacterList
                // Only the first nine characters are kept
                if (it.size > 9) {
                    // For example, 12 results keep indices 0 through 8.
                    likeListState.addAll(it.subList(0, 9))
                } else likeListState.addAll(it)
                // Copied after the cut, so the shared list holds the same nine or fewer items.
                AppConstants.likeList.addAll(likeListState)
            }
        } else {
            DataManager.getLikeCharacterList(AppConstants.keyMode.ordinal) {
                likeListState.clear()
                AppConstants.likeList.clear()
                if (it.isNullOrEmpty()) return@getLikeCharacterList
                if (it.size > 9) {
                    likeListState.addAll(it.subList(0, 9))
                } else likeListState.addAll(it)
                AppConstants.likeList.addAll(likeListState)
            }
        }
    }

    /**
     * Unlike the overload above, this skips the user check, leaves state untouched, applies no cap
     * and turns null into an empty list.
     */
    fun getMyCharacterList(callback: (List<CharacterValue>) -> Unit) {
        DataManager.getLikeCharacterList(AppConstants.keyMode.ordinal) {
            callback(it ?: emptyList())
        }
    }

    fun loadClassification() {
        // A null result changes nothing; titleSort and resData are applied independently, so a
        // missing part keeps its earlier values.
        DataManager.fundCharacter { data ->
            data?.let {
                it.titleSort?.also {
                    loveTitlesState.clear()
                    loveTitlesState.addAll(it.love)
                    workTitlesState.clear()
                    workTitlesState.addAll(it.job)
                }
                it.resData?.also {
                    workContentsState.clear()
                    loveContentsState.clear()
                    // If two entries share a title, the later one overwrites the earlier.
                    it.job.forEach { workContentsState[it.title] = it.values }
                    it.love.forEach { loveContentsState[it.title] = it.values }
                }
            }
        }
    }

    fun loadSettings() {
        // Clearing first keeps repeated calls from duplicating entries.
        settingsState.clear()
        settingsState.add(
            Resource(
                type = AppSetting.TERMS.name,
                icon = R.drawable.mine_base_user,
                name = "用户协议"
            )
        )
        settingsState.add(
            Resource(
                type = AppSetting.PRIVACY.name,
                icon = R.drawable.mine_base_privacy,
                name = "隐私政策"
            )
        )
        settingsState.add(
            Resource(
                type = AppSetting.ABOUT.name,
                icon = R.drawable.mine_base_about_us,
                name = "关于我们"
            )
        )
        // With USER_ID zero the menu has three entries; otherwise delete and logout are appended,
        // giving five.
        if (AppConstants.USER_ID != 0) {
            settingsState.add(
                Resource(
                    type = AppSetting.DELETE.name,
                    icon = R.drawable.mine_base_delete,
                    name = "注销账户"
                )
            )
            settingsState.add(
                Resource(
                    type = AppSetting.LOGOUT.name,
                    icon = R.drawable.mine_base_logout,
                    name = "退出登录"
                )
            )
        }
    }

    fun loadMemberInfo(callback: (AccountStatus?) -> Unit) {
        // The status, including null, is passed through unchanged.
        DataManager.getAccountStatus() {
            callback(it)
        }
    }

    /**
     * The three pages (Home, Explore, Mine) above the tab bar; a tab tap scrolls the pager.
     */
    @Composable
    fun initViewContent(pagerState: PagerState, activity: MainActivity, coroutineScope: CoroutineScope) {
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the pager all height left after the selector below it.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                PagerPage(activity, page)
            }
            // Each selection builds a PageScroller from the scope and pager state and calls it
            // with the selected value.
            activity.CreateSelectEffect(pagerState) { PageScroller(coroutineScope, pagerState)(it) }
        }
    }

    fun getProductInfo(callback: (List<Product>) -> Unit) {
        // The list is forwarded as received, with no null handling.
        DataManager.getProductList {
            callback(it)
        }
    }
}
