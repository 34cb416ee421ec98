/*
 * Shows a home screen tile that invites the user to add a gift card, with an image and a text on a
 * card-border background. The constructor inflates and styles the views. The caller then supplies
 * the image and text through the setters.
 */
package com.dorrifen.menuwhite.views.components

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.models.Image
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.viewmodels.branding.AssetsHelper
import com.dorrifen.menuwhite.views.elements.imageview.MenuImageView
import com.dorrifen.menuwhite.views.elements.textviews.MenuTextView
import com.dorrifen.sdk.brandresources.BrandResourceManager

class GiftCardAddNewItemHomeView : FrameLayout {
    private lateinit var ivAddNewGiftCard: MenuImageView
    private lateinit var tvAddGiftCard: MenuTextView

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    private fun initialize(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_item_home_gift_card_add_new, this, true)

        // Unlike the other tiles, this sets the background on the FrameLayout itself rather than
        // on a child root layout.
        setBackground(ResourceManager.getCardBorderBackground(context))

        ivAddNewGiftCard = findViewById(R.id.iv_add_new_gift_card)
        tvAddGiftCard = findViewById(R.id.tv_add_gift_card)
        tvAddGiftCard.setTextViewStyle(10)
    }

    /**
     * A new AssetsHelper is created on each call. The brand asset is looked up by
     * image.assetsResKey, and a drawable resolved from image.attrId is passed as the error image.
     */
    fun setImage(image: Image) {
        val assetsHelper = AssetsHelper()
        val assetImage = BrandResourceManager.get().getAsset(context, image.assetsResKey)
        val errorImage = ResourceManager.getDrawableResource(context, image.attrId)
        assetsHelper.loadRemoteDrawable(ivAddNewGiftCard, assetImage, errorImage)
    }

    fun setAddNewText(addNewText: String) {
        tvAddGiftCard.text = addNewText
    }
}
