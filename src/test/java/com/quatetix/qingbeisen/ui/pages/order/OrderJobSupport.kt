/*
 * Gives the order tests a direct HTTP client for the backend replacement, plus compose-rule
 * helpers that find controls by geometry. The constructor logs in once with the md5 of the
 * password to get memberNo, which every later order and invoice call sends. data() turns any reply
 * whose code is not "000000" into a failure. The companion's helpers locate a text node, then pick
 * the input or clickable whose bounds share its row. payThroughAlipay plays the system's part by
 * running the started AlipayActivity and handing its result back to MainActivity.
 */
package com.quatetix.qingbeisen.ui.pages.order

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.quatetix.backend.BackendServer
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.payment.alipay.AlipayActivity
import com.quatetix.qingbeisen.utils.StringUtils
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/**
 * What the order and invoice job tests share: the backend replacement's own calls for test setup
 * (participants, orders) and for reading back what it holds, and finding the screen's inputs and
 * icons by the text beside them.
 */
class OrderJobSupport(private val backend: BackendServer, private val mobile: String, password: String) {
    /** The member's number, from a session of the test's own (the app logs in on its own). */
    val memberNo: String = call("login.do",
        """{"loginType":2,"account":"$mobile","password":"${StringUtils.md5(password)}","language":1}""")
        .getJSONObject("data").getString("memberNo")

    /**
     * Posts the json to the path under the backend's base URL and parses the reply body as a JSON
     * object. No result code is checked here, unlike data, so login.do's reply is read as it
     * comes.
     */
    fun call(path: String, json: String): JSONObject {
        val connection = URL(backend.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        // Writing the body sends the request; toByteArray encodes UTF-8, matching the declared
        // charset.
        connection.outputStream.use { it.write(json.toByteArray()) }
        // HttpURLConnection's inputStream throws on an error status, so a failing endpoint fails
        // the test here.
        return JSONObject(connection.inputStream.use { it.readBytes().decodeToString() })
    }

    /**
     * The check message carries the path and the whole reply, so a refused setup call shows the
     * backend's answer.
     */
    private fun data(path: String, json: String): JSONObject = call(path, json)
        .also { check(it.getString("code") == "000000") { "$path: $it" } }.getJSONObject("data")

    /** Adds a participant to the member's list, as the 报名信息 page sends it. */
    fun addParticipant(name: String, idCard: String) =
        data("order/member/addAccountMemberLog.do",
            """{"masterAccountMobile":"$mobile","memberName":"$name","memberMobile":"13900009999","idCard":"$idCard","language":1}""")

    /** Creates an order for [courseId] as the register pages send it, without participants; its code. */
    fun createOrder(courseId: String, adults: Int = 1, children: Int = 0, type: Int = 2): String =
        data("subject/order/createOrder.do",
            """{"adultNum":$adults,"childrenNum":$children,"memberMobile":"$mobile","memberName":"联系人","memberRemark":"",""" +
                """"orderType":$type,"subjectId":"$courseId","memberNo":"$memberNo","language":1}""").getString("orderCode")

    /** The member's live orders, newest first. */
    fun orders(): JSONArray = data("subject/order/getOrderList.do",
        """{"pageNo":1,"pageSize":100,"memberNo":"$memberNo","language":1}""").getJSONArray("list")

    /**
     * Fetches the list once for its length and again for each index, so the orders must not change
     * meanwhile. single throws when the code is missing or listed twice.
     */
    fun order(code: String): JSONObject =
        (0 until orders().length()).map { orders().getJSONObject(it) }.single { it.getString("orderCode") == code }

    /**
     * Only the first page is read, up to 1000 titles.
     */
    fun invoiceTitles(): JSONArray = data("member/invoice/getMemberInvoiceByMemberNo.do",
        """{"pageNo":1,"pageSize":1000,"memberNo":"$memberNo","language":1}""").getJSONArray("list")

    /**
     * Only the first page is read, up to 100 logs.
     */
    fun invoiceLogs(): JSONArray = data("member/invoiceLog/getMemberInvoiceLogPage.do",
        """{"pageNo":1,"pageSize":100,"memberNo":"$memberNo","language":1}""").getJSONArray("list")

    companion object {
        // Searches the unmerged tree so texts inside merged rows and buttons are found one by one.
        // A node matches when any of its text values equals text exactly.
        private fun ComposeTestRule.textNodes(text: String) =
            onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true).fetchSemanticsNodes()
                .filter { n -> n.config[SemanticsProperties.Text].any { it.text == text } }

        // Addresses one node by its semantics id, so the interaction acts on exactly that node
        // even when others share its text.
        private fun ComposeTestRule.node(n: SemanticsNode, unmerged: Boolean = false) =
            onNode(SemanticsMatcher("node ${n.id}") { it.id == n.id }, unmerged)

        // Two rects share a row when the other's vertical centre lies between this one's top and
        // bottom. A label spanning y 40 to 80 holds a field centred at 60 but not one at 100.
        private fun Rect.holdsRowOf(other: Rect) = other.center.y in top..bottom

        /** Sets the text of the input on the row of the [index]th text [near] (its label or its hint; -1: the last). */
        fun ComposeTestRule.typeInto(near: String, value: String, index: Int = 0) {
            // The index wraps from the end: with three matches, -1 gives (-1 + 3) % 3 = 2, the
            // last, and 0 the first. With no match the size is 0 and the modulo throws.
            val label = textNodes(near).let { it[(index + it.size) % it.size] }.boundsInRoot
            // The first editable node in tree order whose row holds the label is taken, so the
            // label and its input must overlap vertically.
            val field = onAllNodes(hasSetTextAction()).fetchSemanticsNodes().first { it.boundsInRoot.holdsRowOf(label) }
            // Replacement clears any text already in the input before setting value.
            node(field).performTextReplacement(value)
        }

        /** Clicks the icon at the end of the row that the text [text] heads. */
        fun ComposeTestRule.clickIconRightOf(text: String) {
            // Only the first node showing the text is used as the row's head.
            val label = textNodes(text).first().boundsInRoot
            // The icon must start at or right of the label's right edge and share its row; the
            // first such clickable in tree order wins.
            val icon = onAllNodes(hasClickAction()).fetchSemanticsNodes()
                .first { it.boundsInRoot.left >= label.right && it.boundsInRoot.holdsRowOf(label) }
            node(icon).performClick()
        }

        /** Clicks the [index]th node that shows [text] (tabs and buttons share their texts with labels). */
        fun ComposeTestRule.clickText(text: String, index: Int = 0) {
            // Waits until at least index + 1 matches exist, since lists and sheets load after
            // their page.
            waitUntil(15_000) { textNodes(text).size > index }
            // The unmerged node is clicked so the tap lands on that text itself. Scrolling throws
            // where no scrollable parent exists, and that failure is ignored so the click still
            // runs.
            node(textNodes(text)[index], unmerged = true).apply { runCatching { performScrollTo() } }.performClick()
        }

        // assertIsDisplayed throws while the node is missing or not on screen, and runCatching
        // turns that into another poll.
        fun ComposeTestRule.waitForDisplayed(text: String) = waitUntil(15_000) {
            runCatching { onNodeWithText(text).assertIsDisplayed() }.isSuccess
        }

        /** True when some input on screen holds [value] (the participant cards and forms show their values in inputs). */
        fun ComposeTestRule.showsInput(value: String) =
            onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText), true).fetchSemanticsNodes()
                .any { it.config[SemanticsProperties.EditableText].text == value }

        // The whole input text must equal value for a match.
        fun ComposeTestRule.waitForInput(value: String) = waitUntil(15_000) { showsInput(value) }

        /**
         * Plays the host's part for the AlipayActivity the app started (Robolectric only records the start): runs it
         * with the recorded intent until it finishes unpaid, hands its result back to MainActivity; the sign string it got.
         */
        fun ComposeTestRule.payThroughAlipay(scenario: ActivityScenario<MainActivity>): String {
            var started: ShadowActivity.IntentForResult? = null
            // nextStartedActivityForResult removes the recorded start it returns, so the loop
            // polls until the app has made the start.
            waitUntil(15_000) { scenario.onActivity { started = shadowOf(it).nextStartedActivityForResult }; started != null }
            val intent = started!!.intent
            // Building with the recorded intent gives AlipayActivity the extras the app put in;
            // setup takes it through create, start and resume.
            val alipay = Robolectric.buildActivity(AlipayActivity::class.java, intent).setup().get()
            // Idling the main looper on each poll lets the activity's posted work run until it
            // finishes.
            waitUntil(30_000) { ShadowLooper.idleMainLooper(); alipay.isFinishing }
            val result = shadowOf(alipay)
            // The contract reads the recorded code and intent as not paid.
            assertFalse(AlipayActivity.AlipayContract().parseResult(result.resultCode, result.resultIntent))
            // receiveResult delivers the result to MainActivity as if returned by the system, so
            // the app's result callback runs.
            scenario.onActivity { shadowOf(it).receiveResult(intent, result.resultCode, result.resultIntent) }
            // The orderInfo extra is the sign string that the caller inspects.
            return intent.getStringExtra("orderInfo")!!
        }
    }
}
