/*
 * Shows one gift card as a home screen tile: a network thumbnail, amount and currency texts, a
 * card number tag, and an action button. The constructor inflates the layout, puts a card border
 * on the inner root layout and styles the texts and button. The caller sets the button's text,
 * listener and visibility through the setters, so each tile can show or hide its own action.
 */
package com.dorrifen.menuwhite.views.components

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.views.elements.buttons.ButtonRounded
import com.dorrifen.menuwhite.views.elements.imageview.MenuNetworkImageView
import com.dorrifen.menuwhite.views.elements.textviews.MenuTextView
import com.dorrifen.menuwhite.views.molecules.discount.PrimaryDiscountTagView
import com.dorrifen.sdk.models.Images

class GiftCardItemHomeView : FrameLayout {
    private lateinit var root: ConstraintLayout
    private lateinit var ivGiftCard: MenuNetworkImageView
    private lateinit var btnAction: ButtonRounded
    private lateinit var tvAmount: MenuTextView
    private lateinit var tvCurrency: MenuTextView
    /**
     * A discount tag view is reused here to show the card number, through setPrimaryTagText.
     */
    private lateinit var tagCardNumber: PrimaryDiscountTagView


    constructor(context: Context) : super(context) {
        initialize(context)
    }

    private fun initialize(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_item_home_gift_card, this, true)

        root = findViewById(R.id.root_layout)
        // The border goes on root_layout, the inflated child, and not on this FrameLayout.
        root.background = ResourceManager.getCardBorderBackground(context)

        ivGiftCard = findViewById(R.id.iv_gift_card)
        btnAction = findViewById(R.id.button_action)
        // The button is colored from the line-dark-15 and default font colors in ResourceManager.
        btnAction.setButtonBackgroundColor(
            0,
            ResourceManager.getLineDark15(context)
        )
        btnAction.setButtonTextColor(ResourceManager.getFontDefaultColor(context))

        tvAmount = findViewById(R.id.tv_amount)
        tvCurrency = findViewById(R.id.tv_currency)
        tagCardNumber = findViewById(R.id.view_card_number)

        tvAmount.setTextViewStyle(0)
        tvCurrency.setTextViewStyle(11)
    }

    /**
     * Only the thumbnailMedium URL of the Images is loaded. The other sizes are ignored.
     */
    fun setImage(image: Images) {
        ivGiftCard.setImageUrlWithErrorHandler(
            image.thumbnailMedium,
            true
        )
    }

    fun setAmount(amount: String) {
        tvAmount.text = amount
    }

    fun setCurrency(currency: String) {
        tvCurrency.text = currency
    }

    fun setBtnActionText(buttonText: String) {
        btnAction.setButtonText(buttonText)
    }

    fun setCardNumber(cardNumber: String) {
        tagCardNumber.setPrimaryTagText(cardNumber)
    }

    /**
     * Only the button gets this listener. The rest of the tile has no click handling here.
     */
    fun setOnActionButtonClickListener(clickListener: OnClickListener) {
        btnAction.setOnClickListener(clickListener)
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setActionButtonVisibility(visibility: Int) {
        btnAction.setVisibility(visibility)
    }
}
