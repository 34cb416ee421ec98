/*
 * Shows one gift card's details: image, balance, formatted number, a scannable code, description,
 * an add-funds row, a delete link and legal links. onCreateView builds and styles the views
 * through initView. onViewCreated then subscribes each view-model LiveData to the view it updates
 * and only afterwards calls viewModel.onCreate. Two values are parked in view tags, the add-fund
 * URL on vAddFunds and the card id on lvDelete, and the click listeners read them back. Deleting
 * passes through a confirmation dialog to the view model, and its gcDeleted signal finishes the
 * hosting activity.
 */
package com.dorrifen.menuwhite.fragments.giftcards

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.google.zxing.BarcodeFormat
import com.dorrifen.menuwhite.ErrorHelper
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.activities.SettingsActivity
import com.dorrifen.menuwhite.extensions.getDpToPx
import com.dorrifen.menuwhite.fragments.BaseFragment
import com.dorrifen.menuwhite.utils.AlertDialogUtils
import com.dorrifen.menuwhite.utils.BarcodeUtils
import com.dorrifen.menuwhite.utils.DrawablesUtil
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.utils.Utils
import com.dorrifen.menuwhite.viewmodels.giftcards.GiftCardDetailsViewModel
import com.dorrifen.menuwhite.views.elements.imageview.MenuImageView
import com.dorrifen.menuwhite.views.elements.imageview.MenuNetworkImageView
import com.dorrifen.menuwhite.views.elements.textviews.MenuTextView
import com.dorrifen.menuwhite.views.molecules.link.LinkView
import com.dorrifen.menuwhite.views.molecules.simpleitemviews.SimpleItemView
import com.dorrifen.sdk.brandresources.BrandResourceManager
import com.dorrifen.sdk.models.gift_cards.GiftCardConfig
import com.dorrifen.sdk.modules.MenuCoreModule
import com.dorrifen.sdk.resources.StringResourceManager
import com.dorrifen.sdk.resources.StringResourceParameter

class GiftCardDetailsFragment : BaseFragment() {

    companion object {
        /**
         * Key under which newInstance stores the card id as a Long; the whole arguments bundle is
         * handed to the view model in onCreate.
         */
        val BUNDLE_GIFT_CARD_ID = "bundle_gift_card_id"
        fun newInstance(giftCardId: Long): GiftCardDetailsFragment {
            return GiftCardDetailsFragment().apply {
                arguments = Bundle().apply {
                    putLong(BUNDLE_GIFT_CARD_ID, giftCardId)
                }
            }
        }
    }

    private lateinit var viewModel: GiftCardDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is built before any view exists, and requireArguments throws if the
        // fragment was created without arguments, as newInstance always supplies them.
        viewModel = GiftCardDetailsViewModel(
            StringResourceManager.get(),
            MenuCoreModule.get(),
            requireArguments()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return initView(
            inflater.inflate(
                R.layout.fragment_gift_card_details,
                container,
                false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use viewLifecycleOwner so they stop with the view; they run after initView has
        // set every lateinit view field, and viewModel.onCreate is started only once they are in
        // place.
        observeViewModel()

        viewModel.onCreate()
    }

    private fun observeViewModel() {
        viewModel.gcImage.observe(viewLifecycleOwner) {
            giftCardImage.setImageUrlWithErrorHandler(it.thumbnailMedium, true)
        }
        // The pair carries the raw number first and the code type second; createImage returns null
        // when the number is null.
        viewModel.gcNumber.observe(viewLifecycleOwner) {
            ivBarcode.setImageBitmap(
                createImage(
                    it.first,
                    it.second
                )
            )
        }
        viewModel.gcAddFundsText.observe(viewLifecycleOwner) {
            vAddFunds.setTitle(it)
        }
        viewModel.gcDescription.observe(viewLifecycleOwner) {
            tvDescription.text = it
        }

        viewModel.gcBalance.observe(viewLifecycleOwner) {
            tvBalance.text = it
        }

        viewModel.gcDeleteText.observe(viewLifecycleOwner) {
            lvDelete.setTitle(it)
        }
        // Kept on the row so the click listener set in initView sends whichever URL arrived last.
        viewModel.gcAddFundUrl.observe(viewLifecycleOwner) {
            vAddFunds.tag = it
        }
        viewModel.gcShowAddFund.observe(viewLifecycleOwner) { show ->
            vAddFunds.visibility = if (show) View.VISIBLE else View.GONE
        }
        viewModel.gcFormattedNumber.observe(viewLifecycleOwner) {
            tvCardNumber.text = it
        }
        // Kept on the delete link so its click listener can cast it back to a Long for
        // handleDeleteGC.
        viewModel.gcId.observe(viewLifecycleOwner) {
            lvDelete.tag = it
        }
        // Any emission finishes the activity; the emitted value itself is ignored.
        viewModel.gcDeleted.observe(viewLifecycleOwner) {
            activeCoordinator.finishActivity()
        }
        // ErrorHelper gets a callback that presses back, so the failed screen can be left.
        viewModel.showError.observe(viewLifecycleOwner) { error ->
            ErrorHelper.handleError(context, error) {
                activity?.onBackPressed()
            }
        }
    }

    private lateinit var llCard: LinearLayout
    private lateinit var giftCardImage: MenuNetworkImageView
    private lateinit var tvBalance: MenuTextView
    private lateinit var tvCardNumber: MenuTextView
    private lateinit var ivBarcode: MenuImageView
    private lateinit var tvDescription: MenuTextView
    private lateinit var vAddFunds: SimpleItemView
    private lateinit var lvDelete: LinkView
    private lateinit var tvPrivacyPolicy: MenuTextView
    private lateinit var gcBarcodeContainer: FrameLayout

    private fun initView(rootView: View): View {
        rootView.setBackgroundColor(ResourceManager.getBackgroundPoop(context))

        llCard = rootView.findViewById(R.id.llCard)
        llCard.setBackgroundColor(ResourceManager.getBackgroundDefault(context))

        giftCardImage = rootView.findViewById(R.id.giftCartImage)

        tvBalance = rootView.findViewById(R.id.tvBalance)
        tvBalance.setTextViewStyle(0)

        tvCardNumber = rootView.findViewById(R.id.tvCardNumber)
        tvCardNumber.setTextViewStyle(3)
        tvCardNumber.setTextColor(ResourceManager.getFontDefaultColor80(context))

        ivBarcode = rootView.findViewById(R.id.ivBarcode)

        tvDescription = rootView.findViewById(R.id.tvDescription)
        tvDescription.setTextViewStyle(11)

        vAddFunds = rootView.findViewById(R.id.vAddFunds)
        vAddFunds.setBackgroundColor(ResourceManager.getBackgroundDefault(context))
        vAddFunds.setImage(
            BrandResourceManager.get().getAsset(context, "add_fund"),
            DrawablesUtil.getAddFundIcon(context)
        )
        vAddFunds.setDividerStyle(2)
        // The tag is read at click time rather than captured here, because the URL only arrives
        // later through gcAddFundUrl.
        vAddFunds.setOnClickListener {
            activeCoordinator.goToGiftCardAddFund(vAddFunds.tag.toString())
        }

        lvDelete = rootView.findViewById(R.id.lvDelete)
        lvDelete.setBackgroundColor(ResourceManager.getBackgroundDefault(context))
        lvDelete.setOnClickListener {
            handleDeleteGC(lvDelete.tag as Long)
        }

        tvPrivacyPolicy = rootView.findViewById(R.id.tvPrivacyPolicy)
        tvPrivacyPolicy.setBackgroundColor(ResourceManager.getBackgroundDefault(context))
        tvPrivacyPolicy.setTextViewStyle(7)
        // getTermsText also sets the movement method on tvPrivacyPolicy, so it must run after that
        // field is assigned just above.
        tvPrivacyPolicy.text = getTermsText()

        gcBarcodeContainer = rootView.findViewById(R.id.layout_barcode_container)
        gcBarcodeContainer.background = getBarcodeBackground()

        return rootView
    }

    /**
     * The view model is only asked to delete from inside the dialog's trailing lambda, never
     * directly from the click.
     */
    private fun handleDeleteGC(gcId: Long) {
        AlertDialogUtils.TWO_BUTTONS.showAlertDialogTwo(context,
            getString("delete_gift_card_dialog_title"),
            getString("delete_giftcard_dialog_desc"),
            getString("delete")
        ) {
            viewModel.onClickDelete(gcId)
        }
    }

    // Barcodes span the screen width minus margins; QR codes use a fixed square.
    private fun createImage(cardNumber: String?, cardNumberImageType: String?): Bitmap? {
        // If getScreenWidth gives 1080 and getDpToPx triples its argument, size is 1080 - 144 =
        // 936, a barcode becomes 936 - 72 = 864 wide and (50 + 24) * 3 = 222 high, and a QR code
        // is 450 by 450.
        val size: Int = (Utils.getScreenWidth() - 2 * getDpToPx(24))
        val textHeight = getDpToPx(50) + getDpToPx(24)
        // Only GIFT_CARD_SCAN_CODE_TYPE_BARCODE selects CODE_128; any other type, null included,
        // is encoded as a QR code.
        return if (cardNumber != null) BarcodeUtils.encodeAsBitmap(
            cardNumber,
            if (cardNumberImageType == GiftCardConfig.GIFT_CARD_SCAN_CODE_TYPE_BARCODE) BarcodeFormat.CODE_128 else BarcodeFormat.QR_CODE,
            (if (cardNumberImageType == GiftCardConfig.GIFT_CARD_SCAN_CODE_TYPE_BARCODE) size - getDpToPx(12) * 2 else getDpToPx(150)),
            (if (cardNumberImageType == GiftCardConfig.GIFT_CARD_SCAN_CODE_TYPE_BARCODE) textHeight else getDpToPx(150))
        ) else null
    }

    private fun getTermsText(): Spannable {
        // Both clickable spans open the same SettingsActivity intent; the two spans differ only in
        // the range they cover.
        val intent = Intent(activity, SettingsActivity::class.java)
        val termsOfServiceLink = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(intent)
            }
        }
        val privacyPolicyLink = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(intent)
            }
        }
        val termsOfService = getString("terms_of_service")
        val privacyPolicy = getString("privacy_policy")
        // The template gets both translated phrases substituted, and the spans below are then
        // located inside the resulting text.
        val completeText = getString(
            "check_legal_info_label",
            StringResourceParameter(
                "terms_of_service",
                termsOfService
            ),
            StringResourceParameter(
                "privacy_policy",
                privacyPolicy
            )
        )
        val sText: SpannableString = SpannableString(completeText)
        // Ranges come from the first occurrence of each phrase, with an exclusive end: in "Read
        // our Terms and Privacy", "Terms" gives start 9 and end 14.
        val startTermsOfService =
            completeText.indexOf(termsOfService)
        val endTermsOfService = startTermsOfService + termsOfService.length
        sText.setSpan(
            termsOfServiceLink,
            startTermsOfService,
            endTermsOfService,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val startPrivacy =
            completeText.indexOf(privacyPolicy)
        val endPrivacy = startPrivacy + privacyPolicy.length
        sText.setSpan(
            privacyPolicyLink,
            startPrivacy,
            endPrivacy,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The colour and bold spans cover exactly the ranges of the clickable spans, so the
        // tappable words stand out from the rest of the label.
        sText.setSpan(
            ForegroundColorSpan(ResourceManager.getFontDefaultColor(context)),
            startTermsOfService,
            startTermsOfService + termsOfService.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sText.setSpan(
            StyleSpan(Typeface.BOLD),
            startTermsOfService,
            startTermsOfService + termsOfService.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sText.setSpan(
            ForegroundColorSpan(ResourceManager.getFontDefaultColor(context)),
            startPrivacy,
            startPrivacy + privacyPolicy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sText.setSpan(
            StyleSpan(Typeface.BOLD),
            startPrivacy,
            startPrivacy + privacyPolicy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod, the TextView does not pass taps to its ClickableSpans, and
        // the links would do nothing.
        tvPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()
        return sText
    }

    /**
     * No fill colour is set, so only an 8dp rounded outline in the default line colour is drawn
     * around the barcode container.
     */
    private fun getBarcodeBackground(): Drawable {
        val barcodeBackground = GradientDrawable()
        barcodeBackground.shape = GradientDrawable.RECTANGLE
        barcodeBackground.cornerRadius = Utils.convertDpToPx(context, 8f)
        barcodeBackground.setStroke(resources.getDimensionPixelSize(R.dimen.stroke_height), ResourceManager.getLineDefault(context))
        return barcodeBackground
    }
}
