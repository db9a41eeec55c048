package com.zendelia.funlife

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zendelia.funlife.application.BaseApplication
import com.zendelia.funlife.net.RequestAgent
import com.zendelia.funlife.pref.Preference
import com.zendelia.funlife.ui.fragment.AppDialogUtils
import com.zendelia.funlife.ui.widget.dialog.OperateDialog
import com.zendelia.funlife.utils.DialogManager
import com.zendelia.funlife.utils.advert.tableplaque.AdConstant
import com.zendelia.urlswitch.UrlSwitch
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The host's part, as a phone would do it: the stand-in backend as the server setting, the launcher's
 * intent, every activity the app starts created and shown in turn, finished ones destroyed, and the
 * user's taps, typing and back presses. It calls no method of the app beyond that.
 */
class Phone(private val out: (String) -> Unit = {}) {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private var shots = 0

    init {
        freshProcess()
        UrlSwitch.setBaseUrl(app, StubServer.start())
        // Frames come with the clock, as on a screen: an endless animation then draws a frame every 16 ms of the
        // app's time, instead of moving the clock on by itself and never letting the looper go idle.
        ShadowChoreographer.setPaused(true)
    }

    private var rxClock: TestScheduler? = null

    /** RxJava's timers (the app's countdowns) run on the app's time from now on, as its looper does. */
    fun rxOnAppTime(): Phone = apply { rxClock = TestScheduler().also { c -> RxJavaPlugins.setComputationSchedulerHandler { c } } }

    /**
     * Each Phone is a new process of a fresh install. Robolectric gives each test a new Application, but the
     * JVM keeps the static state of the last test's process; it is set back to what a new process starts with.
     */
    private fun freshProcess() {
        Preference.clear()
        app.deleteDatabase("litepal.db")
        newProcess()
    }

    /** What lives in the process alone, as a new process starts with it. */
    private fun newProcess() {
        DialogManager.getInstance().apply { clear(); isCanShowDialog = false; count.value = null }
        EventBus.getDefault().apply {
            removeAllStickyEvents()
            listOf("subscriptionsByEventType", "typesBySubscriber")
                .forEach { (EventBus::class.java.getDeclaredField(it).apply { isAccessible = true }.get(this) as MutableMap<*, *>).clear() }
        }
        // utilcode's list of the app's activities, which ActivityUtils.getTopActivity() reads
        Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").let { c ->
            val impl = c.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
            (c.getDeclaredField("mActivityList").apply { isAccessible = true }.get(impl) as MutableList<*>).clear()
        }
        BaseApplication.AD_LOGIN = false; BaseApplication.withdrawQuota = false; BaseApplication.amountQuota = false
        BaseApplication.redAmount = null; BaseApplication.isShowTips = false; BaseApplication.guideLogin = false
        BaseApplication.isCheck = false; BaseApplication.GUIDE_TASK = false; BaseApplication.physicsReturn = null
        AppDialogUtils.openData = null; AppDialogUtils.currentDialogPage = ""
        AdConstant.show = false; AdConstant.hasShow = false
    }

    val top: Activity? get() = stack.lastOrNull()?.get()

    private var launched: Class<out Activity>? = null

    fun launch(cls: Class<out Activity>): Phone {
        launched = cls
        start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, cls)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return settle()
    }

    /** Runs the main looper for [seconds] of the app's time, creating and destroying activities as the app asks. */
    fun settle(seconds: Double = 4.0): Phone {
        val ticks = (seconds * 10).toInt()
        repeat(ticks) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rxClock?.advanceTimeBy(100, TimeUnit.MILLISECONDS)
            Thread.sleep(15)
            // The backend answers in real time: a busy machine gets a little longer for the app's calls in flight.
            val http = (RequestAgent.getRetrofit().callFactory() as okhttp3.OkHttpClient).dispatcher
            for (i in 0 until 30) if (http.runningCallsCount() > 0) Thread.sleep(10) else break
            while (true) start(shadowOf(app).nextStartedActivity ?: break)
            stack.filter { it.get().isFinishing || it.get().isDestroyed }.forEach { c ->
                val wasTop = c == stack.last()
                stack.remove(c)
                if (!c.get().isDestroyed) c.pause().stop().destroy()
                if (wasTop) stack.lastOrNull()?.let { if (!it.get().isFinishing) it.restart().resume() }
            }
        }
        return this
    }

    private fun start(intent: Intent) {
        val name = intent.component?.className
        val cls = name?.let { runCatching { Class.forName(it) }.getOrNull() }
        if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
            out("(leaves the app: $intent)")
            return
        }
        val reuse = intent.flags and (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
        val old = if (reuse) stack.lastOrNull { it.get().javaClass == cls } else null
        stack.lastOrNull()?.let { if (it != old && !it.get().isFinishing) it.pause().stop() }
        if (old != null) {
            stack.remove(old); stack.add(old)
            old.newIntent(intent).restart().resume()
        } else {
            @Suppress("UNCHECKED_CAST")
            stack.add(Robolectric.buildActivity(cls as Class<Activity>, intent).setup())
        }
    }

    /** Opens a link from outside the app, in the activity whose filter takes it. */
    fun open(uri: String): Phone {
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).setPackage(app.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        start(intent.setClassName(app, intent.resolveActivity(app.packageManager)!!.className))
        return settle()
    }

    /** The user switches to another app, does [meanwhile] there (copies a text, say) and comes back to the same screen. */
    fun away(meanwhile: () -> Unit = {}): Phone {
        stack.last().pause().stop()
        meanwhile()
        stack.last().restart().resume()
        return settle()
    }

    /** The app's process ends: every activity is destroyed and its windows go, as when the user swipes the app away. */
    fun kill(): Phone {
        stack.reversed().forEach { c -> if (!c.get().isDestroyed) c.pause().stop().destroy() }
        stack.clear()
        ShadowDialog.reset()
        newProcess()
        while (shadowOf(app).nextStartedActivity != null) Unit
        return this
    }

    /** Closes the update offer and the home popup, in the order they come, as a user does on the home tab. */
    fun closeHomeDialogs(): Phone = apply {
        repeat(2) { if (find("close_update") != null) tap("close_update") else if (dialogs().any { it is OperateDialog }) tap("iv_close") }
    }

    /** The dialogs on screen, the newest last: the top activity's (another activity's are behind it) and the app's own. */
    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { d ->
        d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }.let { it == null || it == top }
    }

    private fun windows(): List<View> = dialogs().reversed().mapNotNull { it.window?.decorView } + listOfNotNull(top?.window?.decorView)

    private fun views(root: View): Sequence<View> = sequence {
        if (!root.isShown) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun idName(v: View) = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

    /** A window's shown views, those not paged out of the screen to a side first (what is below is reached by scrolling). */
    private fun onScreenFirst(root: View) = views(root).sortedBy { v -> IntArray(2).also { v.getLocationOnScreen(it) }[0].let { it < 0 || it >= root.width } }

    /** Finds a shown view by id name or by its text, in the topmost window first. */
    fun find(what: String): View? = windows().firstNotNullOfOrNull { w ->
        val views = onScreenFirst(w)
        views.firstOrNull { idName(it) == what } ?: views.firstOrNull { (it as? TextView)?.text?.toString() == what }
            ?: views.firstOrNull { (it as? TextView)?.text?.toString()?.contains(what) == true }
    }

    fun texts(): List<String> = windows().flatMap { w ->
        views(w).mapNotNull { v -> (v as? TextView)?.let { (if (it is EditText && it.text.isEmpty()) it.hint else it.text)?.toString()?.trim() } }
            .filter { it.isNotEmpty() }.toList()
    }

    private val tapped = java.util.WeakHashMap<View, Long>()

    fun tap(what: String): Phone {
        var v: View? = find(what) ?: error("nothing to tap: $what")
        while (v != null && !v.isClickable) v = v.parent as? View
        val target = v ?: find(what)!!
        // A disabled view takes no touch: the user's tap does nothing.
        if (!target.isEnabled) return apply { out("(not enabled: $what)") }
        // A user's second tap on one button comes more than a second later; the app drops quicker ones as a double tap.
        tapped[target]?.let { Thread.sleep(maxOf(0, 1100 - (System.currentTimeMillis() - it))) }
        tapped[target] = System.currentTimeMillis()
        target.performClick()
        return settle(2.0)
    }

    fun type(id: String, text: String): Phone {
        (find(id)?.let { v -> v as? EditText ?: views(v).firstOrNull { it is EditText } } as EditText).setText(text)
        return settle(0.5)
    }

    fun back(): Phone {
        val d = dialogs().lastOrNull()
        if (d != null) d.onBackPressed() else top?.onBackPressed()
        return settle(2.0)
    }

    /** Does one step: tap:X, type:ID=TEXT, back, wait:N (seconds), relaunch (the app is swiped away, then opened again). */
    fun step(s: String): Phone = when {
        s == "back" -> back()
        s == "relaunch" -> kill().launch(launched!!)
        s.startsWith("tap:") -> tap(s.removePrefix("tap:"))
        s.startsWith("type:") -> s.removePrefix("type:").split("=", limit = 2).let { type(it[0], it[1]) }
        s.startsWith("wait:") -> settle(s.removePrefix("wait:").toDouble())
        else -> error("unknown step: $s")
    }

    /** Prints the top activity, the dialogs and the texts on screen, and saves a PNG where it can draw one. */
    fun show(label: String): Phone {
        out("== $label")
        out("activity: ${top?.javaClass?.simpleName}")
        dialogs().forEach { out("dialog: ${it.javaClass.name.substringAfterLast('.')}") }
        out("texts: " + texts().joinToString(" | "))
        windows().lastOrNull()?.let { root ->
            runCatching {
                val w = root.width.coerceAtLeast(1); val h = root.height.coerceAtLeast(1)
                val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bmp))
                dialogs().forEach { d -> d.window?.decorView?.let { dv -> Canvas(bmp).apply { translate(((w - dv.width) / 2).toFloat(), ((h - dv.height) / 2).toFloat()); dv.draw(this) } } }
                val f = File("target/screens/${"%02d".format(++shots)}-${top?.javaClass?.simpleName}.png")
                f.parentFile.mkdirs(); f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                out("screenshot: ${f.path}")
            }
        }
        return this
    }
}
