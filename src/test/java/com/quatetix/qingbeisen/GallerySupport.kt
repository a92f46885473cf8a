/*
 * Fakes a device gallery and drives the picture picker for Robolectric tests. install must run
 * first: it writes the picture that MediaProvider serves, grants media and storage permissions,
 * and registers the provider. pickPicture then builds each started activity itself with
 * Robolectric.buildActivity and taps through it. Because loading and compression post back through
 * the main looper, it polls with waitFor and idle. The top-level helpers let tests read
 * BackendServer's private state by reflection under its lock, and check that an uploaded image
 * still has the gallery picture's colour.
 */
package com.quatetix.qingbeisen

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentResolver
import android.os.Bundle
import android.os.CancellationSignal
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quatetix.backend.BackendServer
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A device's gallery, which this machine lacks: one picture in MediaStore (a provider for the `media`
 * authority answers PictureSelector's queries with one row and opens the file), and the steps a user takes
 * in PictureSelector's own screens (tick the picture, 完成) and in the crop screen (完成). Under Robolectric
 * an activity started for a result does not start by itself: [pickPicture] starts each one the app asked for,
 * and hands its result back to the asker. From there the app's own chain runs (crop, Luban, its callback).
 */
object GallerySupport {
    /**
     * Set by install and read by every row and openFile, so a query before install throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var picture: File

    class MediaProvider : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        /**
         * The one picture, on the first page only. PictureSelector's LocalMediaPageLoader asks page n with
         * QUERY_ARG_SQL_LIMIT "size offset (n-1)*size" and loads the next page until one comes back empty.
         */
        override fun query(uri: Uri, projection: Array<out String>?, queryArgs: Bundle?, signal: CancellationSignal?): Cursor {
            val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA)
            // The paging clause may arrive in either the limit or the sort-order argument, so both
            // are joined and searched. For example, "60 offset 60" gives offset 60 and an empty
            // cursor, while "60 offset 0" gives the row. Without an offset clause, the value falls
            // back to QUERY_ARG_OFFSET and then to 0.
            val paging = listOf(ContentResolver.QUERY_ARG_SQL_LIMIT, ContentResolver.QUERY_ARG_SQL_SORT_ORDER)
                .joinToString(" ") { queryArgs?.getString(it).orEmpty() }
            val offset = Regex("(?i)offset\\s+(\\d+)").find(paging)?.groupValues?.get(1)?.toInt()
                ?: queryArgs?.getInt(ContentResolver.QUERY_ARG_OFFSET, 0) ?: 0
            // Only offset 0 gets a row, so page 2 comes back empty and the loader stops paging.
            return MatrixCursor(columns).apply { if (offset == 0) addRow(columns.map { valueOf(it) }) }
        }

        /**
         * The older five-argument query passes its sort string through the Bundle form, so a limit
         * and offset written into that string page the same way.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            query(uri, projection, Bundle().apply { putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sort) }, null)
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        /**
         * The text after the last space is taken so that an aliased projection entry is matched by
         * its alias. For example, "COUNT(_id) AS count" becomes "count", falls to the else branch,
         * and gets 1. Unknown columns get null.
         */
        private fun valueOf(column: String): Any? = when (column.substringAfterLast(' ')) {
            MediaStore.MediaColumns._ID, "bucket_id" -> 1L
            MediaStore.MediaColumns.DATA -> picture.absolutePath
            MediaStore.MediaColumns.MIME_TYPE -> "image/png"
            // Matches the 1200x800 file that install writes.
            MediaStore.MediaColumns.WIDTH -> 1200
            MediaStore.MediaColumns.HEIGHT -> 800
            MediaStore.MediaColumns.SIZE -> picture.length()
            MediaStore.MediaColumns.DISPLAY_NAME -> picture.name
            "bucket_display_name" -> "Camera"
            // MediaStore's DATE_ADDED is in seconds, hence the division by 1000.
            MediaStore.MediaColumns.DATE_ADDED -> System.currentTimeMillis() / 1000
            MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.ORIENTATION -> 0
            else -> if (column.contains("count", true)) 1 else null
        }
    }

    /**
     * Puts a picture in the gallery (1200x800: PictureSelector's loader drops files under 1 KB) and lets the app
     * read it (as a user who allowed photo access).
     */
    fun install() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        picture = File(app.filesDir, "gallery-photo.png").apply { writeBytes(BackendServer.png("gallery-photo", 1200, 800)) }
        // Both the per-media permissions and the older storage permissions are granted, so the
        // picker's check passes whichever set it asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Makes ContentResolver calls on MediaStore URIs reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
    }

    /**
     * After the app opened the picker: starts PictureSelector's screen, ticks the first picture and presses its
     * 完成; then, if a crop screen was asked for, starts it and presses its 完成 too.
     */
    fun pickPicture() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric records startActivity without creating the activity, so the selector is
        // built from the recorded Intent. setup() takes it through create, start, resume and
        // visible.
        val start = waitFor { shadowOf(app).nextStartedActivity }
        val selector = Robolectric.buildActivity(Class.forName(start.component!!.className).asSubclass(Activity::class.java), start).setup()
        // The media list fills asynchronously, so this waits for a RecyclerView that has items;
        // the elvis binds before the comparison, so a missing adapter counts as 0.
        val grid = waitFor { find<RecyclerView>(selector.get().window.decorView) { it.adapter?.itemCount ?: 0 > 0 } }
        // the first cell with a tick (the camera cell comes first)
        val tick = waitFor {
            (0 until grid.adapter!!.itemCount).firstNotNullOfOrNull { position ->
                grid.findViewHolderForAdapterPosition(position)?.itemView?.let { cell -> find<View>(cell) { it.id == idOf("btnCheck") } }
            }
        }
        tick.performClick()
        idle()
        // isShown skips a hidden view with the same id. On failure, the message lists every
        // TextView's text, visibility and id, with the expected id, to show what was on screen.
        var complete: View = find<TextView>(selector.get().window.decorView) { it.id == idOf("ps_tv_complete") && it.isShown }
            ?: error("no 完成 in " + all(selector.get().window.decorView).filterIsInstance<TextView>().map { "${it.text}/${it.isShown}/${it.id}/${idOf("ps_tv_complete")}" }.toList())
        // The label may sit inside a clickable container, so the loop climbs parents until one has
        // a click listener.
        while (!complete.hasOnClickListeners()) complete = complete.parent as View
        complete.performClick()
        idle()
        // the crop screen, when the app's chain asks for one (the picker's own start stands in that queue too)
        val forResult = generateSequence { shadowOf(selector.get()).nextStartedActivityForResult }.firstOrNull { it.requestCode != -1 }
        if (forResult != null) {
            val crop = Robolectric.buildActivity(Class.forName(forResult.intent.component!!.className).asSubclass(Activity::class.java), forResult.intent).setup()
            (find<TextView>(crop.get().window.decorView) { it.text == "完成" } ?: error("no crop 完成")).performClick()
            idle()
            val result = shadowOf(crop.get())
            // Hands the crop activity's result code and Intent back to the selector, as Android
            // would when the crop screen finishes.
            shadowOf(selector.get()).receiveResult(forResult.intent, result.resultCode, result.resultIntent)
            idle()
        }
        // The selector finishes itself once it has returned the picked media, so this waits for
        // that.
        waitFor { if (selector.get().isFinishing) true else null }
        // the user's pause before the next tap: PictureSelector refuses a second opening within 600 ms
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    }

    /**
     * getIdentifier returns 0 when the name is not among the app's merged resources; the lookup
     * then falls back to the library's R class by reflection.
     */
    private fun idOf(name: String): Int = ApplicationProvider.getApplicationContext<Application>().resources
        .getIdentifier(name, "id", "com.quatetix.qingbeisen").takeIf { it != 0 }
        ?: Class.forName("com.luck.picture.lib.R\$id").getField(name).getInt(null)

    private fun idle() {
        // Twenty rounds of idling with 20 ms sleeps, about 400 ms in all, give background threads
        // time to post back to the main looper.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    /**
     * Polls block until it returns non-null, idling between tries, and fails with "gallery: timed
     * out" after 10 s.
     */
    private fun <T> waitFor(block: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            block()?.let { return it }
            check(System.currentTimeMillis() < end) { "gallery: timed out" }
            idle()
        }
    }

    /**
     * reified T lets the is-check test the type at run time; the first match in depth-first order
     * wins.
     */
    private inline fun <reified T : View> find(view: View, crossinline test: (T) -> Boolean): T? =
        all(view).firstOrNull { it is T && test(it) } as T?

    private fun all(view: View): Sequence<View> = sequence {
        // Lazy and parent-first, so find stops walking once it has a match.
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }
}

/** What the backend replacement holds under [name] (its in-memory state, e.g. `members`, `feedbacks`), for assertions. */
fun BackendServer.held(name: String): Any? = synchronized(this) {
    // Reads the private field by reflection while holding the server object's monitor.
    BackendServer::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)
}

/** The records the backend replacement holds in its list [name] (`members`, `feedbacks`). */
@Suppress("UNCHECKED_CAST")
fun BackendServer.records(name: String): List<Map<String, Any?>> = synchronized(this) { ArrayList(held(name) as List<Map<String, Any?>>) }

/** Whether [bytes] decode to an image of the gallery's picture (its one colour, give or take a re-encoding). */
fun showsThePicture(bytes: ByteArray): Boolean {
    // A small render of the same picture is decoded to learn its colour, from one pixel.
    val picture = BackendServer.png("gallery-photo", 4, 4).let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size).getPixel(0, 0) }
    val image = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return false
    // The centre pixel is compared, which stays inside the image after cropping and scaling.
    val pixel = image.getPixel(image.width / 2, image.height / 2)
    // Compares red, green and blue, shifted by 16, 8 and 0, each within 6, and ignores alpha. For
    // example, 0x80 against 0x86 passes, while 0x80 against 0x87 fails.
    return listOf(16, 8, 0).all { Math.abs((pixel shr it and 0xff) - (picture shr it and 0xff)) <= 6 }
}

/** The bytes the backend replacement serves at [url] (an uploaded file). */
fun fetch(url: String): ByteArray = java.net.URL(url).openStream().use { it.readBytes() }
