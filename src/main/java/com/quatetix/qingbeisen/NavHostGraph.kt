/*
 * Fills a Navigation graph with the app's destinations: each animatedComposable call binds a route
 * string to composable content, and parameterized routes declare nullable string arguments that
 * are read back from the back stack entry. When the navigation host builds its graph it invokes
 * this object with a NavGraphBuilder. Later, on navigation, the matching content lambda receives
 * that entry as it. Some destinations hand the entry to a route helper, while others read
 * arguments inline, turning text into numbers or decoding JSON through RoutePath adapters, with
 * fallbacks for missing or unparsable values. Search destinations set fade transitions; the rest
 * use animatedComposable's own.
 */
package com.quatetix.qingbeisen

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.quatetix.qingbeisen.ui.pages.address.AddAddressPage
import com.quatetix.qingbeisen.ui.pages.address.AddressManagerPage
import com.quatetix.qingbeisen.ui.pages.balance.BalancePage
import com.quatetix.qingbeisen.ui.pages.checkin.CheckIn
import com.quatetix.qingbeisen.ui.pages.order.OrderDetailPage
import com.quatetix.qingbeisen.ui.pages.order.OrderListPage
import com.quatetix.qingbeisen.ui.pages.person.EditPersonInfoPage
import com.quatetix.qingbeisen.ui.pages.person.PersonInfoManagerPage
import com.quatetix.qingbeisen.ui.pages.settings.ChangePasswordPage
import com.quatetix.qingbeisen.ui.pages.settings.ChangePayPasswordPage
import com.quatetix.qingbeisen.ui.pages.settings.EditUserInfo
import com.quatetix.qingbeisen.ui.pages.settings.SettingsPage
import com.quatetix.qingbeisen.ui.pages.share.SharePage
import com.quatetix.qingbeisen.ui.pages.study.RegisterNowPage
import com.quatetix.qingbeisen.ui.pages.study.RegisterPrePage
import com.quatetix.qingbeisen.ui.pages.user.VerificationPage
import com.quatetix.qingbeisen.viewmodel.GlobalViewModel

/**
 * Used as the graph-building lambda. Routes that have a route lambda (such as studyDetailRoute) run it (it parses the route
 * arguments and calls the page); the others call their page here. Every screen given viewModel receives the same
 * GlobalViewModel instance held here, so those destinations share one state holder.
 */
internal class NavHostGraph(private val viewModel: GlobalViewModel) : (NavGraphBuilder) -> Unit {
    /**
     * with(builder) makes the builder the receiver, so each animatedComposable call below adds its
     * destination to that graph; nothing is registered until this runs.
     */
    override fun invoke(builder: NavGraphBuilder): Unit = with(builder) {
        // region 开屏页
        animatedComposable("splashScreen") {
            // The splash helper gets the whole back stack entry, so any reading of its arguments
            // happens inside the helper rather than here.
            splashRoute(it)
        }

        // region 首页
        animatedComposable("home") {
            mainRoute(it)
        }

        // region 登录
        animatedComposable("login") {
            loginRoute(it)
        }

        // region 注册
        animatedComposable("register") {
            registerRoute(it)
        }

        // region 忘记密码
        animatedComposable("forgetPassword") {
            forgetPasswordRoute(it)
        }

        // region 分类列表
        animatedComposable(
            RoutePath.CATEGORY(null, null, null),
            arguments = listOf(
                navArgument("id1") { type = NavType.StringType; nullable = true },
                navArgument("id2") { type = NavType.StringType; nullable = true },
                navArgument("id3") { type = NavType.StringType; nullable = true }
            )
        ) {
            // id1 to id3 are declared as nullable strings, so a navigation that leaves any of them
            // out still matches, and the helper sees null for it.
            categoryRoute(it)
        }

        // region 产品列表
        animatedComposable(
            RoutePath.PRODUCT_CATEGORY(null, null),
            arguments = listOf(
                navArgument("id1") { type = NavType.StringType; nullable = true },
                navArgument("id2") { type = NavType.StringType; nullable = true }
            )
        ) {
            // Uses the same optional-argument scheme as the category destination, with only id1
            // and id2.
            productCategoryRoute(it)
        }

        // region 我的积分
        animatedComposable("user/points") {
            pointsRoute(it)
        }

        // region 签到
        animatedComposable("checkIn") {
            // Check-in declares no arguments and uses nothing from the entry, so the page is
            // called directly.
            CheckIn()
        }

        // region 资讯列表
        animatedComposable(
            RoutePath.NEWS_LIST(null, null),
            arguments = listOf(
                navArgument("id") { type = NavType.StringType; nullable = true },
                navArgument("title") { type = NavType.StringType; nullable = true }
            )
        ) {
            // Both id and title arrive as optional strings; any converting or defaulting of them
            // is left to the helper.
            newsListRoute(it)
        }

        // region 资讯详情
        animatedComposable(
            RoutePath.NEWS_DETAIL(null),
            arguments = listOf(
                navArgument("id") { type = NavType.StringType; nullable = true }
            )
        ) {
            newsDetailRoute(it)
        }

        // region 设置
        animatedComposable("settings") {
            SettingsPage()
        }

        // region 更改密码
        animatedComposable("settings/changePassword") {
            // The title is a fixed string rather than a route argument, so this path always shows
            // the same heading.
            ChangePasswordPage(title = "修改密码")
        }

        // region 更改支付密码
        animatedComposable("settings/changePayPassword") {
            ChangePayPasswordPage()
        }

        // region 隐私声明
        animatedComposable("settings/privacyStatement") {
            privacyStatementRoute(it)
        }

        // region 关于我们
        animatedComposable("settings/aboutUS") {
            aboutUsRoute(it)
        }

        // region 意见反馈
        animatedComposable("settings/feedback") {
            feedbackRoute(it)
        }

        // region 我的地址
        animatedComposable("address") {
            AddressManagerPage()
        }

        // region 添加地址
        animatedComposable("address/add") {
            // Called without an id; the edit destination below reuses this page and supplies one
            // from its route.
            AddAddressPage()
        }

        // region 修改地址
        animatedComposable(RoutePath.EDIT_ADDRESS(null)) {
            // No arguments list is declared here, so id is read from the entry's bundle just as
            // the route placed it there; getString gives null when the key is absent, and the page
            // then gets null.
            AddAddressPage(id = it.arguments?.getString("id"))
        }

        // region 个人信息
        animatedComposable("user/edit") {
            EditUserInfo()
        }

        // region 修改个人信息
        animatedComposable(RoutePath.EDIT_PERSON_INFO(null)) {
            // Follows the same add/edit split as addresses: the add route below calls this page
            // with no id.
            EditPersonInfoPage(id = it.arguments?.getString("id"))
        }

        // region 维护个人信息库（添加）
        animatedComposable("user/presonInfoManager/add") {
            EditPersonInfoPage()
        }

        // region 维护个人信息库（列表）
        animatedComposable("user/presonInfoManager") {
            // List mode: the select destination below calls the same page with selection data,
            // while this one leaves every parameter at its default.
            PersonInfoManagerPage()
        }

        // region 维护个人信息库（选择）
        animatedComposable(
            RoutePath.PERSON_INFO_MANAGER_SELECT(null),
            arguments = listOf(
                navArgument("ids") { type = NavType.StringType; nullable = true },
                navArgument("adult") { type = NavType.StringType; nullable = true },
                navArgument("child") { type = NavType.StringType; nullable = true },
                navArgument("verification") { type = NavType.StringType; nullable = true }
            )
        ) {
            // Each argument has its own fallback. ids is JSON text that personListAdapter turns
            // into a list; it becomes empty when the argument is missing or decoding yields null.
            // adult "2" gives 2, while "x" or nothing gives -1, and child works the same way.
            // verification becomes "" when absent.
            PersonInfoManagerPage(
                selectedIds = it.arguments?.getString("ids")?.let { ids -> RoutePath.personListAdapter.fromJson(ids) } ?: emptyList(),
                adult = it.arguments?.getString("adult")?.toIntOrNull() ?: -1,
                child = it.arguments?.getString("child")?.toIntOrNull() ?: -1,
                verification = it.arguments?.getString("verification") ?: ""
            )
        }

        // region 培训详情
        animatedComposable(RoutePath.STUDY_DETAIL(null)) {
            // No arguments list is declared; the study detail helper receives the entry and works
            // from it.
            studyDetailRoute(it)
        }

        // region 分享
        animatedComposable(
            RoutePath.SHARE(null),
            arguments = listOf(
                navArgument("id") { type = NavType.StringType; nullable = true },
                navArgument("proName") { type = NavType.StringType; nullable = true },
                navArgument("proSale") { type = NavType.StringType; nullable = true },
                navArgument("imgUrl") { type = NavType.StringType; nullable = true },
                navArgument("type") { type = NavType.StringType; nullable = true }
            )
        ) {
            // Text arguments become typed values: proSale "19.9" gives 19.9, and a missing or
            // non-numeric value gives 0.0. type "1" gives 1, otherwise 0. The string arguments
            // fall back to empty.
            SharePage(
                id = it.arguments?.getString("id") ?: "",
                proName = it.arguments?.getString("proName") ?: "",
                proSale = it.arguments?.getString("proSale")?.toDoubleOrNull() ?: 0.0,
                imgUrl = it.arguments?.getString("imgUrl") ?: "",
                type = it.arguments?.getString("type")?.toIntOrNull() ?: 0
            )
        }

        // region 立即报名
        animatedComposable(
            RoutePath.STUDY_REGISTER_NOW(null),
            arguments = listOf(
                navArgument("study") { type = NavType.StringType; nullable = true }
            )
        ) {
            // The study arrives as JSON text and is decoded with studyAdapter; if the argument is
            // missing, entity is null.
            RegisterNowPage(entity = it.arguments?.getString("study")?.let { study -> RoutePath.studyAdapter.fromJson(study) })
        }

        // region 报名（前置）
        animatedComposable(
            RoutePath.STUDY_REGISTER_PRE(null),
            arguments = listOf(
                navArgument("study") { type = NavType.StringType; nullable = true }
            )
        ) {
            // Decodes the study the same way as the register-now destination, for the
            // pre-registration page.
            RegisterPrePage(entity = it.arguments?.getString("study")?.let { study -> RoutePath.studyAdapter.fromJson(study) })
        }

        // region 培训订单详情
        animatedComposable(
            RoutePath.STUDY_ORDER_DETAIL(null),
            arguments = listOf(
                navArgument("id") { type = NavType.StringType; nullable = true }
            )
        ) {
            // The order code travels under the argument name id, and an absent one becomes an
            // empty string.
            OrderDetailPage(orderCode = it.arguments?.getString("id") ?: "")
        }

        // region 培训订单列表
        animatedComposable(
            RoutePath.STUDY_ORDER_LIST(null),
            arguments = listOf(
                navArgument("position") { type = NavType.StringType; nullable = true }
            )
        ) {
            // position "1" yields 1; a missing or non-numeric value selects 0.
            OrderListPage(position = it.arguments?.getString("position")?.toIntOrNull() ?: 0)
        }

        // region 发票管理
        animatedComposable("user/InvoiceManager") {
            invoiceManagerRoute(it)
        }

        // region 产品详情
        animatedComposable(
            RoutePath.PRODUCT_DETAIL(null),
            arguments = listOf(
                navArgument("id") { type = NavType.StringType; nullable = true }
            )
        ) {
            productDetailRoute(it)
        }

        // region 开具发票
        animatedComposable(
            RoutePath.ISSUE_INVOICE(),
            arguments = listOf(
                navArgument("orderCode") { type = NavType.StringType; nullable = true },
                navArgument("price") { type = NavType.StringType; nullable = true }
            )
        ) {
            // orderCode and price are both kept as optional strings; any numeric conversion of
            // price is up to the helper.
            issueInvoiceRoute(it)
        }

        // region 浏览器
        animatedComposable(
            RoutePath.BROWSER(null, null),
            arguments = listOf(
                navArgument("title") { type = NavType.StringType; nullable = true }
            )
        ) {
            // title is declared as an optional string, and the helper receives the whole entry
            // carrying it.
            webViewBrowserRoute(it)
        }

        // region 培训搜索结果
        animatedComposable(
            RoutePath.STUDY_SEARCH_LIST(null),
            arguments = listOf(
                navArgument("query") { type = NavType.StringType; nullable = true }
            ),
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() },
            popEnterTransition = { fadeIn() },
            popExitTransition = { fadeOut() },
        ) {
            // All four transitions are set to fades, in place of animatedComposable's defaults,
            // for pushing this results page and for popping back to it or away from it.
            studySearchListRoute(it)
        }

        // region 产品搜索结果
        animatedComposable(
            RoutePath.PRODUCT_SEARCH_LIST(null),
            arguments = listOf(
                navArgument("query") { type = NavType.StringType; nullable = true }
            ),
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() },
            popEnterTransition = { fadeIn() },
            popExitTransition = { fadeOut() },
        ) {
            // Uses the same fades as the study results, so both search flows animate alike.
            productSearchListRoute(it)
        }

        // region 培训搜索
        animatedComposable(
            "study/search",
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() },
            popEnterTransition = { fadeIn() },
            popExitTransition = { fadeOut() }
        ) {
            // The search entry pages fade too, so moving from search to results and back
            // crossfades throughout.
            studySearchRoute(it)
        }

        // region 产品搜索
        animatedComposable(
            "product/search",
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() },
            popEnterTransition = { fadeIn() },
            popExitTransition = { fadeOut() }
        ) {
            productSearchRoute(it)
        }

        // region 实名认证
        animatedComposable("user/verification") {
            VerificationPage()
        }

        // region 我的余额
        animatedComposable("user/balance") {
            BalancePage()
        }

        // region 专家智囊团详情
        animatedComposable(
            RoutePath.EXPERT_THINK_TANK_DETAIL(null),
            arguments = listOf(
                navArgument("id") { type = NavType.StringType; nullable = true }
            )
        ) {
            // id is declared optional; the expert helper receives the entry that carries it.
            expertThinkTankRoute(it)
        }

        // region 专家智囊团列表
        animatedComposable("expertThinkTank") {
            // The list destination declares no arguments but still passes the entry to its helper.
            expertThinkTankListRoute(it)
        }
    }
}
