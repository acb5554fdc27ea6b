/*
 * Runs the app's first screens end to end and prints them as text: show heads each section, and
 * print walks the view tree one indent step per level. Only visible views count, and a hidden
 * group hides its whole subtree. The server is stopped in finally, so a failed step does not leave
 * port 18765 bound.
 */
package com.alritor.earthquake

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.DataServer
import java.nio.file.Paths

/**
 * The README's start: runs the stand-in server of stubs/ with its data, launches WelcomeActivity as Android's
 * launcher does and prints what the screen shows; then confirms the consent dialog and prints the main screen
 * with its location prompt.
 * Not a test: surefire runs it only when asked for by name (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = DataServer.start(18765, Paths.get("stubs/data"))
        try {
            // An ACTION_MAIN intent with the launcher category, as the home screen would send.
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity::class.java.name)
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup().get()
            show("WelcomeActivity", welcome.window.decorView)
            val dialog = ShadowDialog.getLatestDialog()
            show("its dialog", dialog.window!!.decorView)
            println("-- tapping 同意 (confirm)")
            dialog.findViewById<View>(R.id.confirm).performClick()
            // WelcomeActivity's next started intent, recorded by the shadow, builds MainActivity,
            // so it starts the way the confirm tap asked.
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
            waitFor { main.homeFragment.homeList.isNotEmpty() && main.homeFragment.tipView.text.isNotEmpty() }
            show("MainActivity", main.window.decorView)
            show("its dialog", ShadowDialog.getLatestDialog().window!!.decorView)
        } finally {
            server.stop(0)
        }
    }

    private fun show(title: String, root: View) {
        println("== $title")
        print(root, 1)
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val pad = "  ".repeat(depth)
        when {
            // ushr 24 takes the alpha byte, so fully transparent text such as 0x00FFFFFF is
            // skipped; clickable text is printed in brackets.
            view is TextView && view.text.isNotEmpty() && view.currentTextColor ushr 24 != 0 ->
                println(pad + if (view.hasOnClickListeners() || view.isClickable) "[${view.text}]" else "${view.text}")
            view is ImageView && view.hasOnClickListeners() -> println("$pad[icon]")
            // A TextView that fails its test prints nothing, since it is not a ViewGroup.
            view is ViewGroup -> for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
        }
    }
}
