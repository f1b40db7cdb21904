package co.jalrevel.wallet

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import com.squareup.picasso.PicassoProvider
import stubs.server.WalletServer
import java.io.File
import java.io.FileOutputStream
import java.net.Socket
import java.time.Duration

/**
 * The app's host on this machine: starts the API stand-in (stubs/server) unless one already answers, boots the app
 * as Android would (the Application, then the manifest's launcher with an optional deep-link URI as its data),
 * follows every activity the app starts until a screen waits for the user, then prints that screen's class and
 * visible texts and draws it into target/screens/. Run: mvn -B -q -Pstart test [-Dstart.uri=https://...]
 * The job tests use its companion to do the same steps.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val screen = launch(System.getProperty("start.uri")?.takeIf { it.isNotBlank() }?.let(Uri::parse))
        println("Screen: ${screen.javaClass.name}")
        visibleTexts(screen).forEach { println("  $it") }
        println("Picture: ${snapshot(screen).path}")
    }

    companion object {
        /**
         * The stand-in on 127.0.0.1:wallet.server.port (the build points the app's BuildConfig.API_BASE_URL there
         * through wallet.api.url); null when one was already running.
         */
        val server: WalletServer? by lazy {
            val port = System.getProperty("wallet.server.port").toInt()
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) null else WalletServer.start(port)
        }

        /** Starts the launcher activity, with [data] as a tapped link would give it, and follows the app. */
        fun launch(data: Uri? = null): Activity {
            server
            // the providers a device starts from the merged manifest; Robolectric leaves them out
            Robolectric.setupContentProvider(PicassoProvider::class.java)
            val context = RuntimeEnvironment.getApplication()
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            if (data != null) intent.action = Intent.ACTION_VIEW
            intent.data = data
            return follow(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get())
        }

        /**
         * Runs the main looper and lets network answers arrive, starting each activity the app asks for,
         * until nothing new happens for a while; returns the screen on top.
         */
        fun follow(first: Activity, quietRounds: Int = 25): Activity {
            val app = shadowOf(RuntimeEnvironment.getApplication())
            var top = first
            var quiet = 0
            while (quiet < quietRounds) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                val next = app.nextStartedActivity
                if (next?.component != null) {
                    val cls = Class.forName(next.component!!.className)
                    if (Activity::class.java.isAssignableFrom(cls)) {
                        @Suppress("UNCHECKED_CAST")
                        top = Robolectric.buildActivity(cls as Class<Activity>, next).setup().get()
                        quiet = 0
                        continue
                    }
                }
                Thread.sleep(40)
                quiet++
            }
            return top
        }

        /** What moves [activity] through its lifecycle as the system would: leaving the app and coming back, a rotation (recreate). */
        fun lifecycle(activity: Activity): ActivityController<out Activity> = ReflectionHelpers.getField(shadowOf(activity), "controller")

        /** The texts a person would see on [activity], top to bottom. */
        fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

        /** The texts shown under [root] (a window's decor view), top to bottom. */
        fun visibleTexts(root: View): List<String> {
            val texts = mutableListOf<String>()
            fun walk(v: View) {
                if (!v.isShown) return
                if (v is TextView && !v.text.isNullOrBlank()) texts += v.text.toString()
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(root)
            return texts
        }

        /** Draws [activity]'s window into target/screens/<class>.png. */
        fun snapshot(activity: Activity): File {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/${activity.javaClass.simpleName}.png")
            file.parentFile!!.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return file
        }
    }
}
