/*
 * Drives the mall pages against the test backend, which serves a fixed catalogue of ten products,
 * and checks the order of the product cards after each sort or filter. Card order is read from the
 * semantics tree: nodes are matched by product title, kept only when laid out with a width, and
 * sorted by top then left so the list reads row by row. The wait helpers poll that order. Two
 * clock helpers step the main looper or the compose clock past the delays the search page uses.
 * Each scenario is an open method, run by a subclass of its own.
 */
package com.quatetix.qingbeisen.ui.pages.product

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.backend.BackendServer
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.utils.DataUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** J14 to J16: the 商城 tab with its sort chips and categories, the product search, a product's detail. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
abstract class MallJobTest : BackendJobTest() {
    companion object {

        /**
         * The titles that mark a semantics node as a product card; a node whose text holds none of
         * them is never counted in the grid.
         */
        private val products = listOf(
            "森林里的秘密", "中国鸟类图鉴", "少年读史记", "故宫里的故事", "儿童登山杖",
            "营地双肩包", "便携放大镜", "儿童望远镜", "研学手账本", "熊猫徽章套装",
        )
    }

    /**
     * Every job starts with consent already given, before its scenario launches the activity.
     */
    @Before
    fun laterStart() = consentGiven()

    private fun nodesWith(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes()

    /**
     * Joins all text values of the node with the default comma separator, so a card with a single
     * title yields just that title.
     */
    private fun SemanticsNode.text() = config[SemanticsProperties.Text].joinToString { it.text }

    /** The product cards on screen (not the grid's off-screen ones, of no size), row by row, left to right. */
    private fun grid(): List<SemanticsNode> =
        rule.onAllNodes(SemanticsMatcher("product") { n ->
            n.config.contains(SemanticsProperties.Text) && n.config[SemanticsProperties.Text].any { it.text in products }
        }, true).fetchSemanticsNodes().filter { it.boundsInRoot.width > 0 }.sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))

    private fun order() = grid().map { it.text() }

    private fun waitForOrder(vararg first: String) {
        // Polls up to 15 s for the first cards to match and swallows the timeout, so the assertion
        // below reports the expected and the actual order instead of a bare timeout.
        runCatching { rule.waitUntil(15_000) { order().take(first.size) == first.toList() } }
        assertEquals(first.toList(), order().take(first.size))
    }

    /**
     * Turns an already fetched node back into an interaction by matching its semantics id in the
     * unmerged tree, then clicks it.
     */
    private fun click(node: SemanticsNode) = rule.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }, true).performClick()

    /** The icon (clickable, without text) at the right end of the row that holds [text]. */
    private fun clickIconRightOf(text: String) {
        // The first node with the text fixes the row's vertical span. maxBy throws if no text-less
        // clickable node has its centre within that span.
        val row = nodesWith(text).first().boundsInRoot
        click(rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { !it.config.contains(SemanticsProperties.Text) && it.boundsInRoot.center.y in row.top..row.bottom }
            .maxBy { it.boundsInRoot.left })
    }

    private fun openMallTab() {
        rule.waitForText("商城")
        // The last node with the text is clicked, since 商城 can appear more than once. The search
        // box placeholder confirms the tab has opened.
        rule.onAllNodes(hasText("商城")).onLast().performClick()
        rule.waitForText("请输入搜索内容")
    }

    private fun back(scenario: ActivityScenario<MainActivity>) =
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /** The history is written a second after the search: moves the main looper's clock past that. */
    private fun passTime() {
        ShadowLooper.idleMainLooper(1_100, TimeUnit.MILLISECONDS)
        rule.waitForIdle()
    }

    fun j14MallListsTwoToARowInTheSortSentAndTheCategoryFiltersIt() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openMallTab()
            // 推荐 first (recommended, then price rising), two to a row
            waitForOrder("熊猫徽章套装", "森林里的秘密", "少年读史记", "儿童望远镜")
            // The first two cards share a top edge and the first lies left of the second, which
            // shows two cards to a row.
            grid().let { assertEquals(it[0].boundsInRoot.top, it[1].boundsInRoot.top); assertTrue(it[0].boundsInRoot.left < it[1].boundsInRoot.left) }
            // the last card of the last page, after a scroll
            rule.onAllNodes(hasScrollAction()).onLast().performScrollToNode(hasText("儿童登山杖"))
            assertTrue(rule.shows("儿童登山杖"))
            // Scrolls back to the first item, so the sort chips and the first cards are on screen
            // for the checks that follow.
            rule.onAllNodes(hasScrollAction()).onLast().performScrollToIndex(0)

            rule.onNode(hasText("销量")).performClick()
            waitForOrder("研学手账本", "便携放大镜", "少年读史记", "熊猫徽章套装")
            rule.onNode(hasText("推荐")).performClick()
            waitForOrder("熊猫徽章套装", "森林里的秘密")
            rule.onNode(hasText("价格")).performClick()   // price falling within the recommended
            waitForOrder("营地双肩包", "儿童望远镜", "少年读史记", "森林里的秘密")

            // The icon to the right of the sort chips opens the category list.
            clickIconRightOf("推荐")
            rule.waitForText("观察工具")
            rule.onNode(hasText("观察工具")).performClick()
            waitForOrder("儿童望远镜", "便携放大镜")
            // Only the category's two products remain on screen.
            assertEquals(2, grid().size)
            rule.onNode(hasText("销量")).performClick()       // the sort within the category
            waitForOrder("便携放大镜", "儿童望远镜")

            clickIconRightOf("推荐")
            rule.waitForText("观察工具")
            rule.onNode(hasText("观察工具")).performClick()   // picked again: the filter goes
            // With the filter gone, the sales order of the whole catalogue returns, because 销量 was
            // the last sort picked.
            waitForOrder("研学手账本", "便携放大镜", "少年读史记")
        }
    }

    /**
     * Types the query and fires the keyboard action, then steps the compose clock so the results
     * page appears.
     */
    private fun search(query: String) {
        rule.onNode(hasSetTextAction()).performTextReplacement(query)
        rule.onNode(hasSetTextAction()).performImeAction()
        afterSearch()
    }

    /** The search page goes to the results 100 ms after a search: moves the compose clock past that. */
    private fun afterSearch() = rule.mainClock.advanceTimeBy(200)

    fun j15SearchKeepsTheQueryInHistoryAndListsOnlyMatchingProductsWithTheSortChips() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openMallTab()
            rule.onNode(hasText("请输入搜索内容")).performClick()
            rule.waitForText("搜索历史")
            // The single character matches only the two products whose titles contain it.
            search("镜")
            waitForOrder("儿童望远镜", "便携放大镜")
            assertEquals(2, grid().size)
            rule.onNode(hasText("销量")).performClick()
            waitForOrder("便携放大镜", "儿童望远镜")

            back(scenario)
            rule.waitForText("搜索历史")
            passTime()
            // The history is stored as a JSON array of queries. It is read straight from DataUtils
            // once passTime has let the delayed write run.
            assertEquals("""["镜"]""", DataUtils.productHistory)
            click(nodesWith("镜").maxBy { it.boundsInRoot.top })   // the history chip (below the box) searches again
            afterSearch()
            // The repeated search lists its results in the default order again, not the sales
            // order picked before.
            waitForOrder("儿童望远镜", "便携放大镜")
            back(scenario)
            rule.waitForText("搜索历史")
            passTime()
            back(scenario)          // leave the search page: its keyboard is closed before the next test
            rule.waitForText("请输入搜索内容")
        }
    }

    /**
     * onActivity runs its block synchronously on the main thread, so the lateinit bitmap is set
     * before it is returned.
     */
    private fun screen(scenario: ActivityScenario<MainActivity>): Bitmap {
        lateinit var bitmap: Bitmap
        scenario.onActivity { bitmap = it.window.decorView.drawToBitmap() }
        return bitmap
    }

    /**
     * The expected colour is the top-left pixel of the PNG the backend serves under that name. The
     * screen pixel compared with it is taken elsewhere, so a match depends on the image being one
     * colour throughout.
     */
    private fun colour(image: String) = BackendServer.png(image).let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(0, 0)

    fun j16ProductShowsImagesPricePointsContentAndRecommendedProductsThatOpenInTurn() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openMallTab()
            waitForOrder("熊猫徽章套装", "森林里的秘密")
            // Opens the second card of the default order; the wait above fixes which product that
            // is.
            click(grid()[1])
            rule.waitForText("为您推荐")
            // The 为您推荐 heading marks the detail as loaded. The price line joins money and points
            // in one text.
            assertTrue(rule.shows("¥ 48 + 4.80积分") && rule.shows("107"))
            // the first of its images, under the top bar
            rule.waitUntil(15_000) { screen(scenario).let { it.getPixel(it.width / 2, it.width / 2) } == colour("product-1") }
            // the content images, under 商品信息
            rule.onNode(hasText("商品信息")).performScrollTo()
            val heading = nodesWith("商品信息").first().boundsInRoot
            // The point 60 px below the heading's bottom edge is sampled, polled until the first
            // content image shows there.
            rule.waitUntil(15_000) { screen(scenario).let { it.getPixel(it.width / 2, heading.bottom.toInt() + 60) } == colour("product-1-d1") }
            // the recommended: its own category first
            rule.onNode(hasText("儿童登山杖")).performScrollTo()
            // order() can read the recommended cards because their titles are in the catalogue, so
            // the grid helper also lists the recommendations, row by row.
            assertEquals(listOf("中国鸟类图鉴", "少年读史记", "故宫里的故事", "儿童登山杖"), order())
            rule.onNode(hasText("中国鸟类图鉴")).performClick()
            // A recommended product opens its own detail. The back press below returns to the
            // first product, recognised by its price line.
            rule.waitForText("¥ 88 + 4.90积分")
            assertTrue(rule.shows("114"))
            back(scenario)
            rule.waitForText("¥ 48 + 4.80积分")
        }
    }
}

// One class a job: each test class runs in a JVM of its own (app/pom.xml), and in this app a second
// activity test in the same JVM no longer gets its toasts and paged lists.

class ProductSearchJobTest : MallJobTest() {
    @Test
    fun j15() = j15SearchKeepsTheQueryInHistoryAndListsOnlyMatchingProductsWithTheSortChips()
}

class ProductDetailJobTest : MallJobTest() {
    @Test
    fun j16() = j16ProductShowsImagesPricePointsContentAndRecommendedProductsThatOpenInTurn()
}

class MallTabJobTest : MallJobTest() {
    @Test
    fun j14() = j14MallListsTwoToARowInTheSortSentAndTheCategoryFiltersIt()
}
