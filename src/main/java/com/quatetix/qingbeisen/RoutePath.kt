/*
 * Builds route strings as a path plus a query string and hands them to NavController. Each value
 * is URL-encoded, so it can't break the query. STUDY_REGISTER_NOW/PRE and
 * PERSON_INFO_MANAGER_SELECT serialize entities to JSON with lazily built Moshi adapters. BROWSER
 * stores its HTML in DataUtils.cacheHtml rather than in the route, so that call must come before
 * the navigation that reads it.
 */
package com.quatetix.qingbeisen

import android.net.Uri
import androidx.navigation.NavController
import com.quatetix.qingbeisen.entity.PersonEntity
import com.quatetix.qingbeisen.entity.StudyDetailEntity
import com.quatetix.qingbeisen.utils.DataUtils
import com.quatetix.qingbeisen.utils.JsonUtils
import com.squareup.moshi.Types

/**
 * Route builders. Each argument goes into the route as a query parameter; a null argument leaves
 * its `{name}` placeholder, so calling a builder with nulls gives the pattern NavHostGraph
 * registers. [simpleNavigate] drops the placeholders that are still left, so those arguments
 * arrive as null.
 */
object RoutePath {

    /** 参与报名记录: the user's course registrations are the study orders (all tabs). */
    val validRegistrationPage: String get() = STUDY_ORDER_LIST(0)

    fun simpleNavigate(navController: NavController, path: String) {
        // NEWS_LIST("7", null) gives news/list?id=7&title={title}. PLACEHOLDER removes
        // title={title}, and the second regex drops the dangling &, leaving news/list?id=7.
        // NEWS_DETAIL(null) ends up as plain news/detail. CATEGORY("1", null, "3") becomes
        // category?id1=1&id3=3.
        navController.navigate(path.replace(PLACEHOLDER, "").replace(Regex("[?&]+$"), ""))
    }

    fun CATEGORY(id1: String?, id2: String?, id3: String?) =
        route("category", "id1" to id1, "id2" to id2, "id3" to id3)

    fun PRODUCT_CATEGORY(id1: String?, id2: String?) =
        route("productCategory", "id1" to id1, "id2" to id2)

    fun NEWS_LIST(id: String?, title: String?) = route("news/list", "id" to id, "title" to title)

    fun NEWS_DETAIL(id: String?) = route("news/detail", "id" to id)

    fun EDIT_ADDRESS(id: String?) = route("address/edit", "id" to id)

    fun EDIT_PERSON_INFO(id: String?) = route("user/presonInfoManager/edit", "id" to id)

    /** [list] (the persons already chosen) travels as JSON in `ids`. */
    fun PERSON_INFO_MANAGER_SELECT(
        list: List<PersonEntity>?,
        adult: Int? = null,
        child: Int? = null,
        verification: String? = null
    ) = route(
        "user/presonInfoManager/select",
        "ids" to list?.let { personListAdapter.toJson(it) },
        "adult" to adult?.toString(),
        "child" to child?.toString(),
        "verification" to verification
    )

    fun STUDY_DETAIL(id: String?) = route("study/detail", "id" to id)

    /**
     * proSale and type are sent as toString() text, so the receiving route must parse them back
     * into numbers.
     */
    fun SHARE(
        id: String?,
        proName: String? = null,
        proSale: Double? = null,
        imgUrl: String? = null,
        type: Int? = null
    ) = route(
        "share",
        "id" to id,
        "proName" to proName,
        "proSale" to proSale?.toString(),
        "imgUrl" to imgUrl,
        "type" to type?.toString()
    )

    /** The whole course travels as JSON in `study`. */
    fun STUDY_REGISTER_NOW(entity: StudyDetailEntity?) =
        route("study/registerNow", "study" to entity?.let { studyAdapter.toJson(it) })

    /**
     * Sends the same JSON payload as STUDY_REGISTER_NOW under a different path.
     */
    fun STUDY_REGISTER_PRE(entity: StudyDetailEntity?) =
        route("study/registerPre", "study" to entity?.let { studyAdapter.toJson(it) })

    fun STUDY_ORDER_DETAIL(orderCode: String?) = route("study/order/detail", "id" to orderCode)

    /**
     * A null position leaves the placeholder, so simpleNavigate delivers no position;
     * validRegistrationPage passes 0.
     */
    fun STUDY_ORDER_LIST(position: Int?) = route("study/order/list", "position" to position?.toString())

    fun PRODUCT_DETAIL(id: String?) = route("product/detail", "id" to id)

    /**
     * price goes through Double.toString, so 99.0 arrives as the text 99.0; the issue-invoice
     * route keeps it as a String.
     */
    fun ISSUE_INVOICE(orderCode: String? = null, price: Double? = null) =
        route("invoice/issue", "orderCode" to orderCode, "price" to price?.toString())

    /**
     * Only the title goes into the route; the page content (HTML) is kept in DataUtils.cacheHtml,
     * where the browser route reads it.
     */
    fun BROWSER(title: String?, url: String?): String {
        // A null url leaves the earlier cacheHtml in place, so the browser route shows whatever
        // HTML was stored last.
        if (url != null) DataUtils.cacheHtml = url
        return route("browser", "title" to title)
    }

    fun STUDY_SEARCH_LIST(query: String?) = route("study/search/list", "query" to query)

    fun PRODUCT_SEARCH_LIST(query: String?) = route("product/search/list", "query" to query)

    fun EXPERT_THINK_TANK_DETAIL(id: String?) = route("expertThinkTank/detail", "id" to id)

    /**
     * lazy builds the adapter on first use and reuses it for every later call of both registration
     * builders.
     */
    internal val studyAdapter by lazy { JsonUtils.moshi.adapter(StudyDetailEntity::class.java) }

    internal val personListAdapter by lazy {
        JsonUtils.moshi.adapter<List<PersonEntity>>(
            Types.newParameterizedType(List::class.java, PersonEntity::class.java)
        )
    }

    /**
     * Matches name={...} right after ? or &, together with the & that follows, if any. Encoded
     * values can't match, because Uri.encode escapes braces.
     */
    private val PLACEHOLDER = Regex("(?<=[?&])[^=&]+=\\{[^}]*\\}&?")

    /**
     * Names are written raw while values go through Uri.encode, so spaces, &, = or braces inside a
     * value stay inside that value.
     */
    private fun route(path: String, vararg args: Pair<String, String?>) =
        path + args.joinToString("&", "?") { (name, value) ->
            "$name=" + (value?.let { Uri.encode(it) } ?: "{$name}")
        }
}
