/*
 * Shows a gift card tile for a user who is not logged in: a brand image, a description and an
 * add-card text on a card-border background. The whole tile acts as one tap target through a plain
 * Kotlin lambda. Its image loading works the same way as the add-new tile, with a brand asset and
 * a theme drawable as the error image.
 */
package com.dorrifen.menuwhite.views.components

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.models.Image
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.viewmodels.branding.AssetsHelper
import com.dorrifen.menuwhite.views.elements.imageview.MenuImageView
import com.dorrifen.menuwhite.views.elements.textviews.MenuTextView
import com.dorrifen.sdk.brandresources.BrandResourceManager

class GiftCardNonLoggedInItemHomeView : FrameLayout {
    private lateinit var root: LinearLayout
    private lateinit var ivGiftCard: MenuImageView
    private lateinit var tvDescription: MenuTextView
    private lateinit var tvAddGiftCard: MenuTextView


    constructor(context: Context) : super(context) {
        initialize(context)
    }

    private fun initialize(context: Context) {
        LayoutInflater.from(context)
            .inflate(R.layout.view_item_home_gift_card_non_logged_in, this, true)

        root = findViewById(R.id.root_layout)
        // The border goes on the inner root layout, which is also the view that receives clicks.
        root.setBackground(ResourceManager.getCardBorderBackground(context))

        ivGiftCard = findViewById(R.id.iv_gift_card)
        tvDescription = findViewById(R.id.tv_description)
        tvAddGiftCard = findViewById(R.id.tv_add_gift_card)

        tvDescription.setTextViewStyle(11)
        tvAddGiftCard.setTextViewStyle(13)
    }

    /**
     * The brand asset is found by assetsResKey, and the drawable from attrId is handed to
     * loadRemoteDrawable as the error image.
     */
    fun setImage(image: Image) {
        val assetsHelper = AssetsHelper()
        val assetImage = BrandResourceManager.get().getAsset(context, image.assetsResKey)
        val errorImage = ResourceManager.getDrawableResource(context, image.attrId)
        assetsHelper.loadRemoteDrawable(ivGiftCard, assetImage, errorImage)
    }

    /**
     * Whatever the parameter is called, the text is written to tvDescription.
     */
    fun setDescription(title: String) {
        tvDescription.text = title
    }

    fun setAddCardText(text: String) {
        tvAddGiftCard.text = text
    }

    /**
     * This overloads View.setOnClickListener with a lambda and attaches it to root, not to this
     * FrameLayout. Each call wraps the lambda in a new listener that replaces the previous one.
     */
    fun setOnClickListener(onClickListener: () -> Unit) {
        root.setOnClickListener { onClickListener() }
    }

}
