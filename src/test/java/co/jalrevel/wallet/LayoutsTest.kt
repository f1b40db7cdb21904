package co.jalrevel.wallet

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Every layout in the tree inflates through its binding class, with the views that the binding looks up. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val bindings = File("target/classes/co/jalrevel/wallet/databinding").list()!!
            .filter { it.endsWith("Binding.class") }
            .map { Class.forName("co.jalrevel.wallet.databinding." + it.removeSuffix(".class")) }
        assertTrue(bindings.size > 180)
        val failures = bindings.mapNotNull { binding ->
            // a screen of its own for each, as fragment tags may not repeat an id within one
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            controller.get().setTheme(R.style.AppTheme)
            val activity = controller.setup().get()
            val inflater = LayoutInflater.from(activity)
            try {
                val parent = FrameLayout(activity)
                val inflate = binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                val root = (inflate.invoke(null, inflater, parent, false) as ViewBinding).root
                assertTrue(binding.simpleName, root.javaClass.name.isNotEmpty())
                null
            } catch (e: NoSuchMethodException) {
                val merge = binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                (merge.invoke(null, inflater, FrameLayout(activity)) as ViewBinding).root
                null
            } catch (e: Throwable) {
                val cause = generateSequence(e) { it.cause }.last()
                // a fragment named in the layout that its screen builds through its own FragmentFactory
                if (cause is NoSuchMethodException && cause.message!!.endsWith(".<init>()")) null
                else "${binding.simpleName}: $cause"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
