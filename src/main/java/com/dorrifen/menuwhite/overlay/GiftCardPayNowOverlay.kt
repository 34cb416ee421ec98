/*
 * Shows one gift card's image, balance, formatted number, description, a scannable code and an
 * optional add-funds action. The view model is built with the card id and started from init, after
 * the layout is inflated and every view is bound. LiveData observers are registered only in
 * onAttachedToWindow, and each one pushes its value into a single bound view. Subclasses decide
 * what happens on an add-funds click and after an error. The add-funds URL passes through the text
 * view's tag: one observer stores it and the click listener reads it back.
 */
package com.dorrifen.menuwhite.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.lifecycle.ViewTreeLifecycleOwner

import com.google.zxing.BarcodeFormat
import com.dorrifen.menuwhite.ErrorHelper
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.extensions.dpToPx
import com.dorrifen.menuwhite.utils.BarcodeUtils
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.utils.Utils
import com.dorrifen.menuwhite.viewmodels.giftcards.GiftCardPayNowOverlayViewModel
import com.dorrifen.menuwhite.views.elements.imageview.MenuImageView
import com.dorrifen.menuwhite.views.elements.imageview.MenuNetworkImageView
import com.dorrifen.menuwhite.views.elements.textviews.MenuTextView
import com.dorrifen.sdk.models.gift_cards.GiftCardConfig
import com.dorrifen.sdk.modules.MenuCoreModule
import com.dorrifen.sdk.resources.StringResourceManager

abstract class GiftCardPayNowOverlay(context: Context, giftCardId: Long) : LinearLayout(context) {

    /**
     * Property initializers run in declaration order before the init block, so the view model
     * already exists when onCreate is called there.
     */
    private val viewModel = GiftCardPayNowOverlayViewModel(StringResourceManager.get(), MenuCoreModule.get(), giftCardId)
    private lateinit var ivGiftCard: MenuNetworkImageView
    private lateinit var tvAmount: MenuTextView
    private lateinit var tvGiftCardNumber: MenuTextView
    private lateinit var flBarcodeContainer: FrameLayout
    private lateinit var ivBarcode: MenuImageView
    private lateinit var tvDescription: MenuTextView
    private lateinit var tvAddFunds: MenuTextView

    abstract fun onClickAddFund(url: String)
    abstract fun onErrorOccurred()

    init {
        // Binds the lateinit views first, so no observer can write to an unassigned view once
        // observation starts on attach.
        initViews()
        viewModel.onCreate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Without a lifecycle owner on the view tree nothing is observed, and the views keep their
        // layout defaults.
        ViewTreeLifecycleOwner.get(this)?.let {
            viewModel.gcImage.observe(it, { images ->
                ivGiftCard.setImageUrlWithErrorHandler(images.thumbnailMedium, true)
            })
            viewModel.gcBalance.observe(it, { balance ->  tvAmount.text = balance })
            // The pair holds the card number and its scan code type; a null number gives a null
            // bitmap, which is passed straight to the image view.
            viewModel.gcCardNumber.observe(it, { pair -> ivBarcode.setImageBitmap(createImage(pair.first, pair.second)) })
            viewModel.gcFormattedNumber.observe(it, {formattedNumber -> tvGiftCardNumber.text = formattedNumber})
            viewModel.gcDescription.observe(it, {description -> tvDescription.text = description})
            viewModel.gcAddFundString.observe(it, { addFundsText -> tvAddFunds.text = addFundsText })
            viewModel.gcShowAddFund.observe(it, { showAddFunds -> tvAddFunds.visibility = if (showAddFunds) VISIBLE else GONE })
            // ErrorHelper receives a callback that forwards to the subclass's onErrorOccurred.
            viewModel.showError.observe(it, { error-> ErrorHelper.handleError(context, error) { onErrorOccurred() }})
            // The click listener reads this tag back; until a URL arrives the tag is null, and
            // Kotlin's nullable toString then yields the text "null".
            viewModel.gcAddFundsUrl.observe(it, { url -> tvAddFunds.tag = url })
        }
    }

    private fun initViews() {
        // With this as root, inflate attaches the layout and returns the overlay, so the layout
        // params and lookups apply to the overlay itself.
        inflate(context, R.layout.overlay_gift_card_pay_now, this).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            ivGiftCard = findViewById(R.id.iv_gift_card)
            tvAmount = findViewById<MenuTextView>(R.id.tv_amount).apply { setTextViewStyle(0) }
            tvGiftCardNumber = findViewById<MenuTextView>(R.id.tv_gift_card_number).apply {
                setTextViewStyle(16)
                setTextColor(ResourceManager.getFontDefaultColor80(context))
            }
            flBarcodeContainer = (findViewById<FrameLayout>(R.id.layout_barcode_container)).apply {
                background = getBarcodeBackground()
            }
            ivBarcode = findViewById(R.id.barcode_image)
            tvDescription = findViewById<MenuTextView>(R.id.tv_scan_barcode_text).apply {
                setTextViewStyle(11)
            }
            tvAddFunds = findViewById<MenuTextView>(R.id.tv_add_funds).apply {
                setTextViewStyle(13)
                setOnClickListener { onClickAddFund(tvAddFunds.tag.toString()) }
            }
        }
    }

    /**
     * Width is screen width minus 48dp and height is 74dp. At 1080px and density 3, a barcode type
     * gives CODE_128 at 864x222px. Any other type, including null, gives a 450px QR_CODE. A null
     * number skips encoding and returns null.
     */
    private fun createImage(cardNumber: String?, cardNumberImageType: String?): Bitmap? {
        val barcodeContainerWidth = Utils.getScreenWidth() - 24.dpToPx * 2
        val barcodeContainerHeight = 50.dpToPx + 24.dpToPx

        return cardNumber?.let {
            BarcodeUtils.encodeAsBitmap(
                    it,
                    if (cardNumberImageType == GiftCardConfig.GIFT_CARD_SCAN_CODE_TYPE_BARCODE)
                        BarcodeFormat.CODE_128
                    else BarcodeFormat.QR_CODE,
                    if (cardNumberImageType == GiftCardConfig.GIFT_CARD_SCAN_CODE_TYPE_BARCODE)
                        barcodeContainerWidth - 12.dpToPx * 2
                    else 150.dpToPx,
                    if (cardNumberImageType == GiftCardConfig.GIFT_CARD_SCAN_CODE_TYPE_BARCODE)
                        barcodeContainerHeight
                    else 150.dpToPx
            )
        }
    }

    /**
     * Builds a rectangle with 8dp corners and a stroke of stroke_height in the default line color.
     */
    private fun getBarcodeBackground(): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = Utils.convertDpToPx(context, 8f)
            setStroke(resources.getDimensionPixelSize(R.dimen.stroke_height), ResourceManager.getLineDefault(context))
        }
    }
}
