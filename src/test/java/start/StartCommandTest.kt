package start

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.AdapterView
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.Configuration
import androidx.work.WorkManager
import com.alnoro.standin.StandInServer
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.model.SERVER_KIND
import com.zalrolix.repository.FPABTestRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.junit.runners.model.FrameworkMethod
import java.lang.reflect.Method
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.pluginapi.config.GlobalConfigProvider
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.Properties
import javax.xml.parsers.DocumentBuilderFactory

/**
 * The start command: starts the app from its manifest under Robolectric (the Application class,
 * then the launcher activity or -Dstart.activity with -Dstart.extras), with the stand-in server as
 * its CUSTOM server; runs -Dstart.steps, prints the visible screen and writes it as a PNG
 * (-Dstart.png, default target/start-screen.png), on a phone's screen 411 dp wide. See the README.
 */
@RunWith(StartCommandTest.ManifestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
class StartCommandTest {

    /** Takes the Application class from the manifest; a plain Application while it is not built. */
    class ManifestRunner(testClass: Class<*>) : RobolectricTestRunner(
        testClass, defaultInjector().bind(GlobalConfigProvider::class.java, GlobalConfigProvider { manifestConfig() }).build()
    ) {
        /** As the platform does, the manifest's content providers start before Application.onCreate. */
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val environment = (sandbox as AndroidSandbox).testEnvironment
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
            // Retrofit and OkHttp take their Android platform by this name, as on a device: Retrofit's
            // callbacks then come on the main thread.
            vmName = System.setProperty("java.vm.name", "Dalvik")
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }

        override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
            super.afterTest(method, bootstrappedMethod)
            System.setProperty("java.vm.name", vmName)
        }

        private var vmName = ""
    }

    companion object {
        /** Stores the CUSTOM server setting where the app keeps it, before the Application is created. */
        fun pointAppAtServer(pkg: String, url: String) {
            val dir = RuntimeEnvironment.getTempDirectory().createIfNotExists("$pkg-dataDir").resolve("shared_prefs").toFile()
            dir.mkdirs()
            File(dir, "developer_settings.xml").writeText(
                "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n" +
                    "    <string name=\"server_kind\">${SERVER_KIND.CUSTOM.name}</string>\n" +
                    "    <string name=\"server_url\">$url</string>\n</map>\n"
            )
        }

        fun manifestConfig(): Config {
            val name = Manifest.read().application
            val app = try {
                Class.forName(name, false, StartCommandTest::class.java.classLoader)
            } catch (e: Throwable) {
                println("start: application $name is not in the build; a plain Application stands in")
                PlainApplication::class.java
            }
            @Suppress("UNCHECKED_CAST")
            return Config.Builder().setApplication(app as Class<out Application>).build()
        }
    }

    /** Stands in for the manifest's Application class until that class is in the build. */
    class PlainApplication : Application()

    /** What the start needs from the merged manifest. */
    class Manifest(val pkg: String, val application: String, val activities: List<String>, val launcher: String?) {
        companion object {
            fun read(): Manifest {
                val props = Properties()
                Manifest::class.java.classLoader.getResourceAsStream("com/android/tools/test_config.properties").use { props.load(it) }
                val doc = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder()
                    .parse(File(props.getProperty("android_merged_manifest")))
                val ns = "http://schemas.android.com/apk/res/android"
                val pkg = doc.documentElement.getAttribute("package")
                fun full(n: String) = if (n.startsWith(".")) pkg + n else n
                val app = doc.getElementsByTagName("application").item(0) as org.w3c.dom.Element
                val activities = ArrayList<String>()
                var launcher: String? = null
                val list = doc.getElementsByTagName("activity")
                for (i in 0 until list.length) {
                    val a = list.item(i) as org.w3c.dom.Element
                    val name = full(a.getAttributeNS(ns, "name"))
                    activities.add(name)
                    val cats = a.getElementsByTagName("category")
                    for (j in 0 until cats.length) {
                        if ((cats.item(j) as org.w3c.dom.Element).getAttributeNS(ns, "name") == "android.intent.category.LAUNCHER" && launcher == null) launcher = name
                    }
                }
                return Manifest(pkg, full(app.getAttributeNS(ns, "name")).ifEmpty { Application::class.java.name }, activities, launcher)
            }
        }
    }

    private val server = StandInServer.start()
    private val opened = ArrayList<ActivityController<out Activity>>()
    private val activity: Activity get() = (opened.lastOrNull { !it.get().isFinishing } ?: opened.last()).get()
    private val answered = HashSet<Any>()
    private var clicks = 0
    private var bareClicks = 0
    /** The activities started for a result: their caller and request code, which get the result when they finish. */
    private val results = HashMap<Activity, Pair<Activity, Int>>()

    @After
    fun stop() = server.stop()

    @Test
    fun startsTheAppAndShowsItsFirstScreen() {
        val manifest = Manifest.read()
        pointAppAtServer(manifest.pkg, server.url())
        val app = RuntimeEnvironment.getApplication()
        println("start: ${app.javaClass.name} created, server ${server.url()}")
        // on a device androidx.startup initialises WorkManager (Braintree's clients use it); Robolectric runs no library providers
        WorkManager.initialize(app, Configuration.Builder().build())
        val setting = app.getSharedPreferences("developer_settings", 0)
        assertEquals(server.url(), setting.getString("server_url", null))
        if (AppInfo.getApplication() != null) assertEquals(server.url() + "/", ApiClient.getBaseUrl())

        val data = System.getProperty("start.data")?.ifEmpty { null }
        // a link without an activity named opens, as on a device, the activity whose filter takes its URI
        val name = System.getProperty("start.activity")?.ifEmpty { null }?.let { if (it.startsWith(".")) manifest.pkg + it else it }
            ?: data?.let { app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)), 0)?.activityInfo?.name }
            ?: manifest.launcher ?: manifest.activities.first()
        val intent = Intent(if (data == null) Intent.ACTION_MAIN else Intent.ACTION_VIEW).setClassName(app, name).setData(data?.let(Uri::parse))
        if (name == manifest.launcher && data == null) intent.addCategory(Intent.CATEGORY_LAUNCHER)
        putExtras(intent, System.getProperty("start.extras", ""))
        System.getProperty("start.photos")?.ifEmpty { null }?.let { putPhotos(File(it)) }
        launch(intent)
        settle(System.getProperty("start.wait", "3000").toLong())

        for (step in System.getProperty("start.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            println("start: step $step")
            runStep(step)
            settle(1000)
        }

        val shown = activity
        println("start: screen of ${shown.javaClass.name}" + if (shown.isFinishing) " (finishing)" else "")
        val lines = ArrayList<String>()
        val windows = windows(shown)
        clicks = 0
        bareClicks = 0
        windows.forEach { dump(it, 0, lines) }
        lines.forEach { println(it) }
        val png = File(System.getProperty("start.png", "target/start-screen.png"))
        writePng(windows, png)
        println("start: picture in ${png.absolutePath}")
        server.log.forEach { println("start: server $it") }
        server.mails.forEach { println("start: mail $it") }
        assertTrue("the first screen shows views", lines.isNotEmpty())
        if (name == manifest.launcher && AppInfo.getApplication() != null) {
            assertTrue("the startup data the splash waits for arrived", FPABTestRepository.isReady())
        }
    }

    /** "key=value,key2:int=3,key3:boolean=true"; "\\," is a comma within a value. */
    private fun putExtras(intent: Intent, spec: String) {
        for (item in spec.split(Regex("(?<!\\\\),")).filter { it.contains('=') }) {
            val (k, v) = item.replace("\\,", ",").split('=', limit = 2)
            when {
                k.endsWith(":int") -> intent.putExtra(k.removeSuffix(":int"), v.toInt())
                k.endsWith(":long") -> intent.putExtra(k.removeSuffix(":long"), v.toLong())
                k.endsWith(":boolean") -> intent.putExtra(k.removeSuffix(":boolean"), v.toBoolean())
                else -> intent.putExtra(k, v)
            }
        }
    }

    /** Opens the activity over the one shown, which stops. */
    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        opened.lastOrNull { !it.get().isFinishing }?.pause()?.stop()
        opened.add(Robolectric.buildActivity(cls, intent).setup())
        println("start: opened ${cls.name}")
    }

    /**
     * Lets the app run until it is quiet: app time (at least millis of it) and real time for the network and
     * background threads, until for a second of real time no request came and nothing was posted to the main
     * thread and no other thread worked (at most 30 s). Follows opened and finished activities, prints the intents
     * for outside apps, lays out the windows, answers permission requests as a user who allows them, and prints the
     * toasts shown.
     */
    private fun settle(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val start = System.currentTimeMillis()
        var quiet = start
        var requests = -1
        var t = 0L
        while (System.currentTimeMillis() - start < 30_000) {
            server.awaitIdle(50, 10_000)
            Thread.sleep(20)
            if (!looper.isIdle || server.log.size != requests || working()) quiet = System.currentTimeMillis()
            requests = server.log.size
            looper.idleFor(Duration.ofMillis(if (t < millis) 100 else 20))
            t += 100
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            val code = next?.let { shadowOf(activity).nextStartedActivityForResult?.requestCode } ?: -1
            if (next?.component?.packageName == activity.packageName) activity.let { caller ->
                launch(next).also { quiet = System.currentTimeMillis() }
                if (code >= 0) results[activity] = caller to code
            }
            else if (next != null && next.action != PackageManager.ACTION_REQUEST_PERMISSIONS) (next.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: next).let {
                println("start: intent for an outside app: ${it.action} ${it.dataString ?: it.getStringExtra(Intent.EXTRA_TEXT) ?: ""}")
            }
            val top = opened.lastOrNull { !it.get().isFinishing }
            if (top != null && top !== opened.last()) {
                opened.filter { it.get().isFinishing }.forEach { c -> results.remove(c.get())?.let { (caller, code) ->
                    shadowOf(caller).callOnActivityResult(code, shadowOf(c.get()).resultCode, shadowOf(c.get()).resultIntent) } }
                opened.removeAll { it.get().isFinishing }
                top.restart().resume()
            }
            windows(activity).forEach { layOut(it) }
            windows(activity).forEach { slide(it) }
            shadowOf(activity).lastRequestedPermission?.takeIf { answered.add(it) }?.let { r ->
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*r.requestedPermissions)
                activity.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(r.requestedPermissions.size))
                println("start: allowed ${r.requestedPermissions.joinToString()}")
            }
            ShadowToast.getLatestToast()?.takeIf { answered.add(it) }?.let { println("start: toast \"${ShadowToast.getTextOfLatestToast()}\"") }
            looper.idle()
            if (t >= millis && System.currentTimeMillis() - quiet >= 1000) break
        }
    }

    /**
     * Whether a thread besides this one is at work (the app's executors, Room's and coroutines' IO threads): running
     * or waiting for a lock, not waiting in the JVM's own native code (sockets, the console, reference queues).
     */
    private fun working() = Thread.getAllStackTraces().any { (t, s) ->
        t !== Thread.currentThread() && (t.state == Thread.State.RUNNABLE || t.state == Thread.State.BLOCKED) &&
            s.firstOrNull()?.let { !it.isNativeMethod || !it.className.matches(Regex("(java|sun|jdk)\\..*")) } == true
    }

    /** Measures and lays out the Compose views below v, as drawing would: items of lazy lists appear. */
    private fun layOut(v: View) {
        if (v is RootForTest) v.measureAndLayoutForTest()
        if (v is ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
    }

    /** Steps the slide of the drawers below v a frame, as drawing would (DrawerLayout.computeScroll). */
    private fun slide(v: View) {
        if (v is DrawerLayout) v.computeScroll()
        if (v is ViewGroup) for (i in 0 until v.childCount) slide(v.getChildAt(i))
    }

    /** Puts the image files of dir into the device's media store, as photos of the camera folder. */
    private fun putPhotos(dir: File) {
        Robolectric.setupContentProvider(PhotoStore::class.java, MediaStore.AUTHORITY)
        for (f in dir.listFiles()!!.sorted()) {
            val o = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            f.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size, o) }
            if (o.outMimeType == null) continue
            RuntimeEnvironment.getApplication().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, f.name); put(MediaStore.Images.Media.MIME_TYPE, o.outMimeType)
                put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/"); put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera")
                put(MediaStore.Images.Media.WIDTH, o.outWidth); put(MediaStore.Images.Media.HEIGHT, o.outHeight)
                put(MediaStore.Images.Media.DATE_TAKEN, f.lastModified()); put(MediaStore.Images.Media.DATE_ADDED, f.lastModified() / 1000)
                put(MediaStore.Images.Media.DATE_MODIFIED, f.lastModified() / 1000); put(MediaStore.Images.Media.DATA, f.absolutePath)
            })
            println("start: photo ${f.name} in the media store")
        }
    }

    /** The device's media store: the rows put in, queried as SQL (the taken time is a number, as a device compares it; it keeps no thumbnails); a row's file opens as its content. */
    class PhotoStore : ContentProvider() {
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _display_name, mime_type, relative_path, bucket_display_name, width, height, datetaken INTEGER, date_added, date_modified, _data, orientation, _size)")
        }
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            if ("thumbnails" in uri.pathSegments) MatrixCursor(p) else uri.lastPathSegment?.toLongOrNull()?.let { db.query("media", p, "_id = ?", arrayOf("$it"), null, null, o) } ?: db.query("media", p, s, a, null, null, o)
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("media", null, values))
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = query(uri, arrayOf("_data"), null, null, null).use {
            it.moveToFirst()
            ParcelFileDescriptor.open(File(it.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY)
        }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private fun runStep(step: String) {
        val (action, target) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        val value = target.substringAfter('=', "")
        val what = if (action == "type") target.substringBefore('=') else target
        val roots = windows(activity).reversed()
        val view = if (what.startsWith("view/")) roots.reversed().flatMap { bare(it) }.getOrNull(what.removePrefix("view/").toInt() - 1)
            else roots.firstNotNullOfOrNull { findView(it, what) }
        val root = roots.firstOrNull { composeNode(it, what) != null } ?: roots.first()
        val node = when {
            what.startsWith("node/") -> roots.reversed().flatMap { clickables(it) }.getOrNull(what.removePrefix("node/").toInt() - 1)
            what.startsWith("near/") -> composeNode(root, what)?.let { nearest(it) }
            else -> composeNode(root, what)
        }
        when (action) {
            "click" -> if (view != null) click(view, what) else node?.let { holder(it, SemanticsActions.OnClick) }?.let {
                if (SemanticsProperties.Disabled in it.config) println("start: tap on $what ignored: the node is disabled")
                else it.config[SemanticsActions.OnClick].action?.invoke()
            } ?: error("no view or node $what to click")
            // a field view that wraps its edit text (the billing zip) is typed into that edit text
            "type" -> (view as? EditText ?: (view as? ViewGroup)?.getChildAt(0) as? EditText)?.setText(value) ?: composeNode(root, what)
                ?.let { n -> action(n, SemanticsActions.SetText)?.invoke(AnnotatedString(value)) }
                ?: error("no field $what to type into")
            "ime" -> if (view is TextView) view.onEditorAction((view.imeOptions and EditorInfo.IME_MASK_ACTION)
                .takeIf { it > EditorInfo.IME_ACTION_NONE } ?: EditorInfo.IME_ACTION_SEARCH)
                else composeNode(root, what)?.let { action(it, SemanticsActions.OnImeAction)?.invoke() } ?: error("no field $what")
            "back" -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { roots.first().dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
            "wait" -> settle(target.toLong())
            else -> error("unknown step $step (click:id/x, click:text/y, click:view/n, click:node/n, click:near/y, type:id/x=text, ime:id/x, back, wait:ms)")
        }
    }

    /** Clicks the nearest clickable view from v up, unless it is disabled; a row of an AdapterView is clicked as its item. */
    private fun click(v: View, what: String) {
        var c = v
        while (!c.isClickable && c.parent is View && c.parent !is AdapterView<*>) c = c.parent as View
        val list = c.parent
        if (!c.isClickable && list is AdapterView<*>) list.performItemClick(c, list.getPositionForView(c), list.getItemIdAtPosition(list.getPositionForView(c)))
        else (if (c.isClickable) c else v).let { if (it.isEnabled) it.performClick() else println("start: tap on $what ignored: the view is disabled") }
    }

    private fun matches(v: View, what: String): Boolean = when {
        what.startsWith("id/") -> v.id != View.NO_ID && idName(v) == what.removePrefix("id/")
        what.startsWith("text/") -> v is TextView && v.text?.toString() == what.removePrefix("text/")
        what.startsWith("desc/") -> v.contentDescription?.toString() == what.removePrefix("desc/")
        else -> false
    }

    private fun findView(v: View, what: String): View? {
        if (v.isShown && matches(v, what)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findView(v.getChildAt(i), what)?.let { return it }
        return null
    }

    private fun composeNode(v: View, what: String): SemanticsNode? {
        if (v is RootForTest) {
            val text = what.removePrefix("text/").removePrefix("near/")
            fun find(n: SemanticsNode): SemanticsNode? {
                if (nodeTexts(n).contains(text)) return n
                for (c in n.children) find(c)?.let { return it }
                return null
            }
            find(v.semanticsOwner.unmergedRootSemanticsNode)?.let { return it }
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) composeNode(v.getChildAt(i), what)?.let { return it }
        return null
    }

    /** The action of the node or of its nearest ancestor that has one. */
    private fun <T : Function<Boolean>> action(node: SemanticsNode, key: SemanticsPropertyKey<AccessibilityAction<T>>): T? =
        holder(node, key)?.config?.get(key)?.action

    /** The node or its nearest ancestor that has the action. */
    private fun holder(node: SemanticsNode, key: SemanticsPropertyKey<*>) = generateSequence(node) { it.parent }.firstOrNull { key in it.config }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /** The Compose nodes below v that take a tap and have no text of their own, as the dump numbers them ("compose clickable #n"). */
    private fun clickables(v: View): List<SemanticsNode> = if (!v.isShown) emptyList() else
        ((v as? RootForTest)?.let { all(it.semanticsOwner.unmergedRootSemanticsNode) }?.filter { SemanticsActions.OnClick in it.config && nodeTexts(it).isEmpty() } ?: emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { clickables(g.getChildAt(it)) } } ?: emptyList())

    /** The node that takes a tap nearest to n (the gap between their bounds), other than n and its ancestors. */
    private fun nearest(n: SemanticsNode): SemanticsNode? {
        val up = generateSequence(n) { it.parent }.toList()
        val b = n.boundsInWindow
        return all(up.last()).filter { SemanticsActions.OnClick in it.config && up.none { a -> a.id == it.id } }.minByOrNull {
            val c = it.boundsInWindow
            Math.hypot(maxOf(0f, c.left - b.right, b.left - c.right).toDouble(), maxOf(0f, c.top - b.bottom, b.top - c.bottom).toDouble())
        }
    }

    private fun nodeTexts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /** Whether v takes a tap and has no id, text or description ("clickable view #n" in the dump). */
    private fun isBare(v: View) = v.isClickable && v.id == View.NO_ID && (v as? TextView)?.text.isNullOrEmpty() && v.contentDescription.isNullOrEmpty()

    /** The shown views below v that take a tap and have no id, text or description, as the dump numbers them. */
    private fun bare(v: View): List<View> = if (!v.isShown) emptyList() else listOfNotNull(v.takeIf { isBare(it) }) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { bare(g.getChildAt(it)) } } ?: emptyList())

    private fun idName(v: View): String? = try {
        v.resources.getResourceEntryName(v.id)
    } catch (e: Exception) {
        null
    }

    /** One line per visible view: class, id and text; the texts of Compose nodes below their view, and their clickable nodes without text. */
    private fun dump(v: View, depth: Int, out: MutableList<String>) {
        if (!v.isShown) return
        val sb = StringBuilder("  ".repeat(depth)).append(v.javaClass.name.substringAfterLast('.'))
        if (v.id != View.NO_ID) idName(v)?.let { sb.append(" id/").append(it) }
        if (v is TextView && !v.text.isNullOrEmpty()) sb.append(" \"").append(v.text).append('"')
        else if (v is TextView && !v.hint.isNullOrEmpty()) sb.append(" hint \"").append(v.hint).append('"')
        if (!v.contentDescription.isNullOrEmpty()) sb.append(" desc \"").append(v.contentDescription).append('"')
        if (isBare(v)) sb.append(" clickable view #").append(++bareClicks)
        out.add(sb.toString())
        if (v is WebView) shadowOf(v).lastLoadedUrl?.let { url -> pageText(url).forEach { out.add("  ".repeat(depth + 1) + "page \"$it\"") } }
        if (v is RootForTest) dumpNode(v.semanticsOwner.unmergedRootSemanticsNode, depth + 1, out)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1, out)
    }

    /** The lines of text of the stand-in's web page at url, as a web view shows them (Robolectric's loads no page); of an error, its status. */
    private fun pageText(url: String): List<String> = if (!url.startsWith(server.url())) listOf("url $url") else
        (java.net.URL(url).openConnection() as java.net.HttpURLConnection).run { if (responseCode >= 400) listOf("status $responseCode") else
            inputStream.reader().readText().replace(Regex("<[^>]*>"), "\n").lines().map { it.trim() }.filter { it.isNotEmpty() } }

    private fun dumpNode(n: SemanticsNode, depth: Int, out: MutableList<String>) {
        val texts = nodeTexts(n)
        if (texts.isNotEmpty()) out.add("  ".repeat(depth) + "compose " + texts.joinToString(" | ") { "\"$it\"" })
        else if (SemanticsActions.OnClick in n.config) out.add("  ".repeat(depth) + "compose clickable #${++clicks}" + if (SemanticsProperties.Disabled in n.config) " (disabled)" else "")
        for (c in n.children) dumpNode(c, depth + 1, out)
    }

    /** The activity's window, then the windows shown over it (dialogs, popups), bottom to top. */
    private fun windows(shown: Activity): List<View> {
        val wm = WindowManagerGlobal.getInstance()
        val others = wm.viewRootNames.mapNotNull { wm.getRootView(it) }
            .filter { it !== shown.window.decorView && it.isShown && it.width > 0 && activityOf(it).let { a -> a == null || a === shown } }
        return listOf(shown.window.decorView) + others
    }

    private fun activityOf(v: View): Activity? {
        var c: android.content.Context? = ((v as? ViewGroup)?.getChildAt(0) ?: v).context
        while (c is android.content.ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    /** Draws the windows onto one picture the size of the first; smaller windows centred, as dialogs are. */
    private fun writePng(windows: List<View>, file: File) {
        val root = windows.first()
        val w = root.width.coerceAtLeast(1)
        val h = root.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (v in windows) {
            canvas.save()
            canvas.translate(((w - v.width) / 2).coerceAtLeast(0).toFloat(), ((h - v.height) / 2).coerceAtLeast(0).toFloat())
            v.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
