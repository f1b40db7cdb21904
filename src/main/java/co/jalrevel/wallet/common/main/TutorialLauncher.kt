/*
 * Shows a one-time home-screen tutorial dialog that points at the bottom tabs, the profile and
 * help buttons, and the service shortcuts in the home list. showTutorial waits until the list
 * RecyclerView has a measured size and then calls showTutorialImp. That method checks the item
 * count and the stored shown flag, sets the flag, and shows a loader. After 1500 ms it scrolls the
 * list, hands TutorialDialog one lambda per step and shows the dialog. Each step getter finds its
 * target view by id or tag, reads its window position, and returns the text, arrow and highlight
 * radius, or null when the view is absent.
 */
package co.jalrevel.wallet.common.main

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import co.jalrevel.wallet.R
import co.jalrevel.wallet.extentions.asArrayList
import co.jalrevel.wallet.extentions.locateOnWindow
import co.jalrevel.wallet.extentions.pxFromDpi
import co.jalrevel.wallet.ui.homeTutorial.TutorialDialog
import co.jalrevel.wallet.util.LogJalreVel
import co.jalrevel.wallet.util.system.UserStorage

/**
 * Every dependency is a function called at each use, so the list, context, fragment manager and
 * activity are read when a step runs, not when the launcher is built.
 */
class TutorialLauncher(
        val itemsCount: () -> Int,
        val listHomeRecyclerView: () -> RecyclerView?,
        val context: () -> Context,
        val supportFragmentManager: () -> FragmentManager,
        val activity: () -> MainActivity
) {

  /**
   * View tags of the service shortcuts in the home list; getInitialLocationY tries them in this
   * order.
   */
  val phonetp = "phonetp"
  val bllpymnts = "bllpymnts"
  val retiros = "retiros"
  val recargaSaldo = "recarga-saldo"

  /**
   * Animated scroll; it does nothing when the list getter returns null.
   */
  fun setLocation(dy: Int) {
    listHomeRecyclerView()?.smoothScrollBy(0, dy)
  }

  /**
   * Unlike setLocation, this moves the list at once without animation, so the targets are already
   * at their new positions when they are read afterwards.
   */
  fun setLocationInitial(dy: Int) {
    listHomeRecyclerView()?.scrollBy(0, dy)
  }

  fun showTutorial() {
    // A height of 0 means the list has not been laid out yet. A null list also gives 0, and then
    // the else branch registers nothing, so this call shows no tutorial.
    if (listHomeRecyclerView()?.measuredHeight ?: 0 > 0) {
      showTutorialImp()
    } else {
      // Wait until the list has been measured before showing the tutorial
      listHomeRecyclerView()?.let { view ->
        view.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
          override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
              // The listener removes itself on the first layout with a nonzero size, so
              // showTutorialImp runs once. Layout passes with a zero size keep it waiting.
              view.viewTreeObserver.removeOnGlobalLayoutListener(this)
              showTutorialImp()
            }
          }
        })
      }
    }
  }

  fun showTutorialImp() {
    // With an empty list only the loader is closed and the flag stays unset, so a later call can
    // still show the tutorial.
    if(itemsCount() == 0){
      activity().dismissLoaderWallet()
      return
    }
    if (UserStorage.getShowedTutorialHome()) {
      activity().dismissLoaderWallet()
      return
    } else {
      // The flag is set before the delayed show, so another call during the 1500 ms wait returns
      // early.
      UserStorage.setShowedTutorialHome(true)
    }
    // Switches to the home tab and covers the delay with a loader.
    activity().selectOnHome()
    activity().showLoaderWallet(R.string.loading)

    listHomeRecyclerView()?.postDelayed({
      activity().dismissLoaderWallet()
      // Brings the first shortcut found into view before any step reads a position.
      setLocationInitial(getInitialLocationY())

      val dialog = TutorialDialog()

      // Steps appear in this order, and each is a lambda around a getter that may return null when
      // its view is not found.
      val items = arrayListOf(
              TutorialDialog.Item { getLandingTutorialItem() },
              TutorialDialog.Item { getMyAccountTutorialItem() },
              TutorialDialog.Item { getHistoryTutorialItem() },
              TutorialDialog.Item { getTransferTutorialItem() },
              TutorialDialog.Item { getProfileTutorialItem() },
              TutorialDialog.Item { getHelpTutorialItem() },
              TutorialDialog.Item { getPhoneRechargeTutorialItem() },
              TutorialDialog.Item { getBillPaymentTutorialItem() },
              TutorialDialog.Item { getRedrawTutorialItem() },
              TutorialDialog.Item { getRechargeBalanceTutorialItem() }
      )
      if (items.size == 0) {
        UserStorage.setShowedTutorialHome(false)
      }

      dialog.configItems(context(), items.filterNotNull().asArrayList())

      // When the dialog finishes, the list scrolls back to the top after 300 ms, and only if it
      // still has items.
      dialog.onFinished = {
        if (itemsCount() > 0)
          listHomeRecyclerView()?.postDelayed({
            listHomeRecyclerView()?.smoothScrollToPosition(0)
          }, 300)
      }

      // show can throw if the activity state was already saved. The error is printed, and the
      // shown flag is cleared so a later call can show the tutorial again.
      try {
        dialog.show(supportFragmentManager(), "signature")
      } catch (e: Exception) {
        e.printStackTrace()
        UserStorage.setShowedTutorialHome(false)
      }
    }, 1500)

  }

  /**
   * The opening step has no target: centre (0, 0), radius 0, no arrow, and it is the only step
   * with an image.
   */
  private fun getLandingTutorialItem(): TutorialDialog.ItemData {
    return TutorialDialog.ItemData(R.string.tutorial_home_title1,
            R.drawable.hand_indicator, cx = 0f, cy = 0f, radius = 0f,
            arrow = null)
  }

  /**
   * The tab steps share a 35 radius around the tab's window position. Only the arrow offsets and
   * angle change from tab to tab.
   */
  private fun getMyAccountTutorialItem(): TutorialDialog.ItemData? {
    val view = activity().findViewById<View?>(R.id.tab_my_account) ?: return null

    val (x, y) = view.locateOnWindow()

    val arrow = TutorialDialog.Arrow.BottomLeft(
            originY = -10f, originX = -40f, angle = 143f
    )

    return TutorialDialog.ItemData(R.string.tutorial_home_wallet,
            imageId = 0, cx = x.toFloat(), cy = y.toFloat(), arrow = arrow, radius = 35f)
  }

  private fun getHistoryTutorialItem(): TutorialDialog.ItemData? {
    val view = activity().findViewById<View?>(R.id.tab_history) ?: return null
    val (x, y) = view.locateOnWindow()


    val arrow = TutorialDialog.Arrow.BottomLeft(
            originY = -10f, originX = -10f, angle = 161f
    )

    return TutorialDialog.ItemData(R.string.tutorial_home_historic,
            imageId = 0, cx = x.toFloat(), cy = y.toFloat(), arrow = arrow, radius = 35f)

  }

  private fun getTransferTutorialItem(): TutorialDialog.ItemData? {
    val view = activity().findViewById<View?>(R.id.tab_p2p) ?: return null
    val (x, y) = view.locateOnWindow()
    val arrow = TutorialDialog.Arrow.BottomLeft(
            originY = -10f, originX = 20f, angle = 181f
    )

    return TutorialDialog.ItemData(R.string.tutorial_home_transfer,
            imageId = 0, cx = x.toFloat(), cy = y.toFloat(), arrow = arrow, radius = 35f)
  }

  /**
   * The header buttons get a smaller radius of 20 than the tabs.
   */
  private fun getProfileTutorialItem(): TutorialDialog.ItemData? {
    val view = activity().findViewById<View?>(R.id.profile) ?: return null
    val (x, y) = view.locateOnWindow()
    val arrow = TutorialDialog.Arrow.TopLeft(
            originY = 10f, originX = -20f, angle = -153f
    )


    return TutorialDialog.ItemData(R.string.tutorial_home_profile,
            imageId = 0, cx = x.toFloat(), cy = y.toFloat(), arrow = arrow, radius = 20f)
  }

  private fun getHelpTutorialItem(): TutorialDialog.ItemData? {
    val view = activity().findViewById<View?>(R.id.help) ?: return null
    val (x, y) = view.locateOnWindow()
    val arrow = TutorialDialog.Arrow.TopRight(
            originY = -5f, originX = -50f, angle = 10f
    )
    // Debug log of the help button's window position.
    LogJalreVel.d("LOG TUTO", "coordinateX: $x Y: $y")

    return TutorialDialog.ItemData(R.string.tutorial_home_help,
            imageId = 0, cx = x.toFloat(), cy = y.toFloat(), arrow = arrow, radius = 20f)
  }

  // Scroll offset that brings the first available service shortcut into view
  fun getInitialLocationY(): Int {
    // The first tag found wins, and the later tags are searched only when the earlier ones are
    // missing.
    var view = listHomeRecyclerView()?.findViewWithTag<View>(phonetp)

    if (view == null) {
      view = listHomeRecyclerView()?.findViewWithTag<View>(bllpymnts)

      if (view == null) {
        view = listHomeRecyclerView()?.findViewWithTag<View>(retiros)

        if(view == null){
          view = listHomeRecyclerView()?.findViewWithTag<View>(recargaSaldo)
          if(view == null){
            // No shortcut is present, so the result is 0 and setLocationInitial does not scroll.
            return 0
          }
        }
      }
    }

    // Example: a shortcut whose window y is 900 with a height of 200 gives 700, so the list
    // scrolls up by 700 px.
    return view.locateOnWindow().y - view.height
  }

  /**
   * findViewWithTag only sees views currently attached to the list. A shortcut that is not bound
   * or is off screen gives null, and its step getter returns null.
   */
  fun getViewHolder(slug: String): View? {
    return listHomeRecyclerView()?.findViewWithTag<View>(slug)
  }

  /**
   * The service steps move the circle centre down by 20 dp, converted with pxFromDpi, and use a
   * larger radius of 65.
   */
  private fun getPhoneRechargeTutorialItem(): TutorialDialog.ItemData? {
    val viewHolder = getViewHolder(phonetp) ?: return null

    val (x, y) = viewHolder.locateOnWindow()

    val arrow = TutorialDialog.Arrow.TopRight(
            originY = -50f, originX = -120f, angle = 30f
    )

    val item = TutorialDialog.ItemData(R.string.tutorial_home_recharge_phone,
            imageId = 0, cx = x.toFloat(),
            cy = y + context().pxFromDpi(20f), arrow = arrow,
            radius = 65f)
    return item
  }

  private fun getBillPaymentTutorialItem(): TutorialDialog.ItemData? {
    val viewHolder = getViewHolder(bllpymnts) ?: return null

    val (x, y) = viewHolder.locateOnWindow()

    val arrow = TutorialDialog.Arrow.TopRight(
            originY = -50f, originX = -120f, angle = 30f
    )

    return TutorialDialog.ItemData(R.string.tutorial_home_bill_payments,
            imageId = 0, cx = x.toFloat(),
            cy = y + context().pxFromDpi(20f), arrow = arrow,
            radius = 65f)
  }

  /**
   * This step and the recharge-balance step use a TopLeft arrow that mirrors the TopRight arrow of
   * the phone and bill steps (originX 120 against -120).
   */
  private fun getRedrawTutorialItem(): TutorialDialog.ItemData? {
    val viewHolder = getViewHolder(retiros) ?: return null

    val (x, y) = viewHolder.locateOnWindow()

    val arrow = TutorialDialog.Arrow.TopLeft(
            originY = -50f, originX = 120f, angle = -210f
    )

    return TutorialDialog.ItemData(R.string.tutorial_home_cashout,
            imageId = 0, cx = x.toFloat(),
            cy = y + context().pxFromDpi(20f), arrow = arrow,
            radius = 65f)
  }


  /**
   * Same geometry as the withdrawal step, aimed at the balance recharge shortcut.
   */
  private fun getRechargeBalanceTutorialItem(): TutorialDialog.ItemData? {
    val viewHolder = getViewHolder(recargaSaldo) ?: return null

    val (x, y) = viewHolder.locateOnWindow()

    val arrow = TutorialDialog.Arrow.TopLeft(
            originY = -50f, originX = 120f, angle = -210f
    )

    return TutorialDialog.ItemData(R.string.tutorial_home_recharge_account,
            imageId = 0, cx = x.toFloat(),
            cy = y + context().pxFromDpi(20f), arrow = arrow,
            radius = 65f)
  }
}
