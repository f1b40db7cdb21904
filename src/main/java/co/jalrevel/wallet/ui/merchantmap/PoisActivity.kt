package co.jalrevel.wallet.ui.merchantmap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.jalrevel.wallet.R
import co.jalrevel.wallet.common.REQUEST_CODE_LOCATION
import co.jalrevel.wallet.common.WalletAppCompatActivity
import co.jalrevel.wallet.common.WalletApplication
import co.jalrevel.wallet.common.main.MainActivity
import co.jalrevel.wallet.databinding.ContentMerchantsMapBinding
import co.jalrevel.wallet.databinding.PoisActivityBinding
import co.jalrevel.wallet.entities.PointOfInterest
import co.jalrevel.wallet.entities.Promotion
import co.jalrevel.wallet.entities.UserLocation
import co.jalrevel.wallet.extentions.TypePermissions
import co.jalrevel.wallet.extentions.requestPermission
import co.jalrevel.wallet.extentions.setOnClickListenerDebounce
import co.jalrevel.wallet.extentions.textOrNull
import co.jalrevel.wallet.ui.detailPromotion.PromotionDetailActivity
import co.jalrevel.wallet.ui.pyoslist.PyosListDetailActivity
import co.jalrevel.wallet.util.network.ResourceStatus
import co.jalrevel.wallet.util.system.UserStorage
import co.jalrevel.wallet.util.view.AlertDialogJalrevel
import com.squareup.picasso.Picasso
import com.jalrevel.wallet.commonFiles.MapHelper

class PoisActivity : WalletAppCompatActivity() {
    companion object {
        const val MAP_PADDING_IN_PX = 50

        const val PROMOTION_SLUG = "PROMOTION_SLUG"
        private const val LAST_ACTIVITY = "LAST_ACTIVITY"
        /**
         * These keys are also used to store the zoom and clicked POI in the saved state.
         */
        var MAP_ZOOM = "MAP_ZOOM"
        var CLICKED_POI = "CLICKED_POI"
        private const val OPENED_FROM_PROMOTION = "OPENED_FROM_PROMOTION"
        private const val OPENED_FROM_COMPLETE_PROMOTION = "OPENED_FROM_COMPLETE_PROMOTION"
        private const val OPEN_PYOS_LIST_DETAIL = "OPEN_PYOS_LIST_DETAIL"
        private const val OPEN_POI_DETAIL = "OPEN_POI_DETAIL"

        /**
         * The POI id is put only when given. LAST_ACTIVITY records the caller for onBackPressed.
         */
        fun startMerchantsMapActivity(from: Activity, promotion: Promotion, openPoiForDetail: String?) {
            val intent = Intent((from as Context), PoisActivity::class.java)
            if (openPoiForDetail != null) {
                intent.putExtra(OPEN_POI_DETAIL, openPoiForDetail)
            }
            intent.putExtra(PROMOTION_SLUG, promotion.slug)
            intent.putExtra(LAST_ACTIVITY, from.javaClass.simpleName)
            from.startActivity(intent)
        }

        /**
         * This passes the whole promotion instead of a slug and marks the complete-promotion flow.
         */
        fun startMerchantsMapActivityFromCompletePromotion(from: Context, promotion: Promotion?) {
            val intent = Intent(from, PoisActivity::class.java)
            intent.putExtra("PROMOTION", promotion)
            intent.putExtra(OPENED_FROM_COMPLETE_PROMOTION, true)
            from.startActivity(intent)
        }

        /**
         * FLAG_ACTIVITY_SINGLE_TOP reuses an instance that is already on top of the task instead
         * of creating a new one.
         */
        fun startMerchantsMapActivityFromPromotion(from: Activity, promotion: Promotion, openPyosListDetail: Boolean) {
            val intent = Intent(from, PoisActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(PROMOTION_SLUG, promotion.slug)
            intent.putExtra(OPENED_FROM_PROMOTION, true)
            intent.putExtra(OPEN_PYOS_LIST_DETAIL, openPyosListDetail)
            intent.putExtra(LAST_ACTIVITY, from.javaClass.simpleName)
            from.startActivity(intent)
        }
    }

    /**
     * Binding for the content of the activity.
     */
    private lateinit var binding: ContentMerchantsMapBinding

    /**
     * PoisViewModel to manage the interaction with the server.
     */
    var mapPoisViewModel: MapPoisViewModel? = null

    /**
     * The instance of MapHelperable, which helps cope with the concerns of the map.
     */
    var mapHelper: MapHelperable? = null

    /**
     * The promotion. This is necessary for sending the values to the server with the right context (with the
     * necessary promotion).
     */
    private var promotion: Promotion? = null

    /**
     * Set once icons have been added, so later POI results do not add them again.
     */
    var pointsAdded = false

    /**
     * The id of the POI whose detail must be opened.
     */
    private var poiId: String? = null

    /**
     * The map zoom. It keeps track of the user's zoom.
     */
    var mapZoom = 13f

    /**
     * Last location received from the location view model. The runnable uses it to load the map.
     */
    var lasUserLocation: UserLocation? = null
    /**
     * Validated copy of the intent extras or saved state. It is read throughout the activity's
     * lifetime.
     */
    lateinit var actState: Bundle
    private val mainHandler = Handler(Looper.getMainLooper())
    var openedFromPromotion: Boolean = false
    var openedFromCompletePromotion: Boolean = false
    var openPyosListDetail: Boolean = false
    /**
     * Last POI list from the server. The map helper reads it through setOnGetPois.
     */
    private var pois: ArrayList<PointOfInterest> = arrayListOf()

    override fun onStop() {
        super.onStop()
        // Removes a pending map load so it does not run after the activity is stopped.
        mainHandler.removeCallbacks(runnable)
    }

    /**
     * lasUserLocation is read when the runnable runs, so the most recent location is used even if
     * several updates were posted.
     */
    private val runnable = Runnable {
        lasUserLocation?.let {
            mapHelper?.loadMapWithLocation(it)
        }
    }

    private val observerUserData = Observer<UserLocation?> {
        this.lasUserLocation = it
        mainHandler.post(runnable)
    }

    /**
     * A denied location permission closes the map through the close button, so it follows the same
     * path as a user close.
     */
    private val permissionsResultCallback = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        isGranted.let { if(it == false) binding.otpMapBtnClose.performClick() }
    }

    /**
     * Executed on creation. It sets the MerchantMapActivity main view if the parameters are correct.
     * @param savedInstanceState The saved instance state of the activity. There can be an instance of the activity if
     * its state has been saved on the change from background to foreground or from configuration changes.
     * @exception RuntimeException Occurs whenever the parameters are not correct. The parameters needed are a promotion slug or a promotion.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PoisActivityBinding.inflate(layoutInflater).apply {
            binding = contentMerchantMap
            setContentView(root)
            mapHelper = MapHelper(fun(): AppCompatActivity { return this@PoisActivity }, fun(): UserLocation? { return getLastLocation() })

            mapHelper?.apply {
                // These callbacks read pois, poiId and actState when the map helper invokes them,
                // not now, so they see values assigned later in onCreate or by requestPois.
                onPoiDetailsVisibility = {
                    contentMerchantMap.poiDetails.visibility = it
                }
                onUpdatePOIDescription = {
                    updatePOIDescription(it)
                }
                onGetPois = {
                    pois
                }
                onGetPoiId = {
                    poiId
                }
                onAlertDialogGpsDisabled = {
                    requestPermission(
                        activity = this@PoisActivity,
                        typePermissions = TypePermissions.LOCATION,
                        onResultLauncher = permissionsResultCallback
                    )
                }
                onRequestPois = { lat, lng ->
                    requestPois(lat, lng)
                }
                onGetPoiPromotion = {
                    UserStorage.getPromotionById(actState.getString(PROMOTION_SLUG))
                }
            }
            locationViewModel.lastLocation.observe(this@PoisActivity, observerUserData)

            // The saved state takes precedence over the intent extras. Whichever bundle is used must
            // hold a promotion slug or a serialized promotion, or validateState throws.
            actState = if (savedInstanceState != null) validateState(savedInstanceState)
                    else if (intent != null) validateState(intent.extras!!)
                    else throw RuntimeException("getIntent() and savedInstanceState are null in MerchantMapActivity creation. Define the necessary flags and parameters.")
            binding.otpMapBtnClose.setOnClickListenerDebounce { showPyosAndCloseMap() }
            binding.payPoiBtn.setOnClickListenerDebounce { showPyosAndCloseMap() }
            binding.deliveryPoiBtn.setOnClickListenerDebounce { showDeliveryAndCloseMap() }
        }
        // 13 is the same default as the mapZoom field.
        mapZoom = if (actState.containsKey(MAP_ZOOM)) actState.getFloat(MAP_ZOOM) else 13f
        if (actState.containsKey(CLICKED_POI)) updatePOIDescription(actState.getSerializable(CLICKED_POI) as PointOfInterest)
        // A slug is resolved through UserStorage and wins over a serialized promotion. With
        // neither, promotion stays null.
        promotion = if(actState.getString(PROMOTION_SLUG) != null) {
            UserStorage.getPromotionById(actState.getString(PROMOTION_SLUG))
        } else {
            if(actState.getSerializable("PROMOTION") != null) {
                actState.getSerializable("PROMOTION") as Promotion
            } else {
                null
            }
        }

        openedFromPromotion = actState.getBoolean(OPENED_FROM_PROMOTION)
        openedFromCompletePromotion = actState.getBoolean(OPENED_FROM_COMPLETE_PROMOTION)
        openPyosListDetail = actState.getBoolean(OPEN_PYOS_LIST_DETAIL)
        poiId = actState.getString(OPEN_POI_DETAIL)

        promotion?.let { title = it.name }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        requestPermission(
            activity = this@PoisActivity,
            typePermissions = TypePermissions.LOCATION,
            onResultLauncher = permissionsResultCallback
        )
    }

    override fun onActivityResultCompat(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultCompat(requestCode, resultCode, data)

        when (requestCode) {
            // This request code asks for the location permission again.
            REQUEST_CODE_LOCATION -> {
                requestPermission(
                    activity = this@PoisActivity,
                    typePermissions = TypePermissions.LOCATION,
                    onResultLauncher = permissionsResultCallback
                )
            }
        }
    }

    /**
     * This method verifies validations for the received params.
     * @param receivedState Possible bundle with the values needed to start the activity.
     * @return The parameters of the activity.
     * @exception RuntimeException Occurs whenever the parameters are not correct. The parameters needed are a promotion slug or a promotion.
     */
    private fun validateState(receivedState: Bundle): Bundle {
        if (!receivedState.containsKey(PROMOTION_SLUG) && !receivedState.containsKey(
                "PROMOTION"
            )
        ) {
            throw RuntimeException("Missing param $PROMOTION_SLUG or PROMOTION in MerchantsMapActivity creation")
        }
        // A copy is returned, so actState does not share its mapping with the intent extras or the
        // saved bundle.
        return Bundle(receivedState)
    }

    /**
     * Saves the activity state.
     * @param outState The map with the values of the activity state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The received state is copied first, so the framework's fresh state and the zoom, clicked
        // POI and promotion written below overwrite any older values under the same keys.
        outState.putAll(actState)
        super.onSaveInstanceState(outState)
        mapHelper?.zoom?.let { outState.putFloat(MAP_ZOOM, it) }
        if (mapHelper?.clickedPoi != null) {
            outState.putSerializable(CLICKED_POI, mapHelper?.clickedPoi)
        }

        promotion?.let { outState.putSerializable("PROMOTION", it) }
        outState.putBoolean(OPEN_PYOS_LIST_DETAIL, openPyosListDetail)
        outState.putString(OPEN_POI_DETAIL, poiId)
    }

    /**
     * Receives an array of POIs to add their icon points to the map. This method validates if the POI list received
     * has any points. Then, puts the points to the map using the iconForPoi method. If the list is empty
     * an alert will be displayed.
     * @param pois The array of pois to be added to the map.
     */
    private fun addPointsToMap(pois: ArrayList<PointOfInterest>) {
        // An empty list shows the alert on every call, even after points were added.
        if (pois.isEmpty()) {
            AlertDialogJalrevel.Builder(this)
                .setTitle(getString(R.string.error_alert))
                .setMessage(R.string.no_pois_message)
                .setCancelable(true)
                .setPositiveButton(R.string.accept)
                .create()?.show()
            return
        }
        // Points are added to the map only once per activity instance, even if the observer
        // delivers SUCCESS again.
        if (pointsAdded) return
        // If the map does not exist yet, this returns before setting pointsAdded, so a later call
        // can still add the icons.
        if (mapHelper != null && !mapHelper!!.existMap) return

        pois.forEach { poi ->
            mapHelper?.iconForPoi(poi)
        }
        pointsAdded = true
        mapHelper?.focusOnPoi()
    }

    /**
     * This method controls the options item selected from the menu of the activity. Will destroy the activity if the
     * id of the item is home.
     * @param item Item selected.
     * @return True if the activity is finished. Otherwise, the result of the parent implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun updatePOIDescription(clickedPoi: PointOfInterest?) {
        clickedPoi?.let {
            binding.poiTitle.text = it.title
            binding.poiName.text = it.name
            binding.poiAddress.text = it.address
            binding.poiDescription.text = it.description
            // When typeData is null, the delivery button keeps the visibility it had for the
            // previously shown POI.
            it.typeData?.let {
                if (it.deliveries != null) {
                    binding.deliveryPoiBtn.visibility = View.VISIBLE
                } else {
                    binding.deliveryPoiBtn.visibility = View.GONE
                }
            }

            // An empty logo URL loads the placeholder directly.
            if (it.titleLogoUrl.isEmpty()) {
                Picasso.get().load(R.drawable.promotion_place_holder).into(binding.poiTitleLogo)
            } else {
                Picasso.get().load(it.titleLogoUrl).placeholder(R.drawable.promotion_place_holder)
                    .error(R.drawable.promotion_place_holder)
                    .into(binding.poiTitleLogo)
            }
        }
    }

    private fun requestPois(lat: Double, lng: Double) {
        mapPoisViewModel = ViewModelProvider(this).get(MapPoisViewModel::class.java)
        mapPoisViewModel?.init(
            WalletApplication.api,
            actState.getString(PROMOTION_SLUG)?.textOrNull() ?: promotion?.slug ?: "",
            lat,
            lng
        )?.observe(
            this,
            Observer { resource ->
                when (resource?.resourceStatus) {
                    ResourceStatus.SUCCESS -> {
                        // A null payload becomes an empty list, which makes addPointsToMap show
                        // the no-POIs alert.
                        pois = resource.data?.pointsOfInterest ?: arrayListOf()
                        addPointsToMap(pois)
                        mapHelper?.moveMapCamera(resource.data)
                    }
                    // Any error status closes the map.
                    ResourceStatus.APPLICATION_ERROR, ResourceStatus.SERVER_ERROR, ResourceStatus.NETWORK_ERROR -> finish()
                    else -> {}
                }
            })
    }

    private fun showPyosAndCloseMap() {
        // When opened from a promotion, the map only finishes and no detail screen is started.
        if (!openedFromPromotion) {
            if (openedFromCompletePromotion) {
                // showMap is cleared on the promotion before it is passed to the next screen.
                promotion?.showMap = null
                if (openPyosListDetail) {
                    PyosListDetailActivity.startFromCompletePromotion(this, promotion!!)
                } else {
                    PromotionDetailActivity.startFromCompletePromotion(this, promotion!!)
                }
            } else {
                // A missing promotion or token is passed as an empty string.
                PromotionDetailActivity.startPromotionDetailActivity(this, promotion?.token ?: "", "", null, null, null)
            }
        }
        finish()
    }

    private fun showDeliveryAndCloseMap() {
        val intent = Intent(this, ListPhoneActivity::class.java)
        // The clicked POI's delivery phones are passed on and may be null.
        intent.putExtra("DELIVERY_PHONES", mapHelper?.clickedPoi?.typeData?.deliveries)
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // LAST_ACTIVITY holds the caller's simple class name. Only a match with MainActivity.TAG
        // starts MainActivity again after the default back handling.
        val lastActivity = intent.getStringExtra(LAST_ACTIVITY) ?: return
        when (lastActivity) {
            MainActivity.TAG -> MainActivity.startMainActivity(this)
        }
    }
}
