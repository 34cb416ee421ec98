/*
 * Builds a home screen card with a title, description, balance text, progress bar and a "know
 * more" button inside a rounded, bordered container. The constructor inflates the layout into this
 * LinearLayout, caches the child views in lateinit fields and styles them. The public setters only
 * forward values to those cached views. Only a Context constructor is declared, so the view is
 * built in code and not by LayoutInflater from XML attributes.
 */
package com.dorrifen.menuwhite.views.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.LinearLayout
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.utils.ResourceManager
import com.dorrifen.menuwhite.views.custom.CurrencyBalanceProgress
import com.dorrifen.menuwhite.views.elements.buttons.ButtonRounded
import com.dorrifen.menuwhite.views.elements.textviews.MenuTextView

class CurrencyBalanceHomeView : LinearLayout {
    /**
     * These lateinit fields are all assigned in initialize, which the constructor always calls
     * before any setter can run.
     */
    private lateinit var balanceViewContainer: ConstraintLayout
    private lateinit var tvTitle: MenuTextView
    private lateinit var tvDescription: MenuTextView
    private lateinit var tvBalance: MenuTextView
    private lateinit var progressBar: CurrencyBalanceProgress
    private lateinit var btnKnowMore: ButtonRounded

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    private fun initialize(context: Context) {
        // With attachToRoot set to true, the layout's views become direct children of this
        // LinearLayout, so findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.view_currency_balance_home, this, true)

        balanceViewContainer = findViewById(R.id.balanceViewContainer)
        // The background is built in code from brand colors and dimensions, which replaces any
        // background the layout gave this container.
        balanceViewContainer.background = getDrawableBackground()

        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.setTextViewStyle(1)
        tvDescription = findViewById(R.id.tvDescription)
        tvDescription.setTextViewStyle(21)
        tvBalance = findViewById(R.id.tvBalance)
        tvBalance.setTextViewStyle(23)

        progressBar = findViewById(R.id.progressBar)
        btnKnowMore = findViewById(R.id.btnKnowMore)
        // The button's colors come from ResourceManager's default line and font colors, so they
        // follow the brand theme.
        btnKnowMore.setButtonBackgroundColor(
            0,
            ResourceManager.getLineDefault(context)
        )
        btnKnowMore.setButtonTextColor(ResourceManager.getFontDefaultColor(context))
        btnKnowMore.setButtonTextStyle(10)
    }

    fun setTitle(title: String) {
        tvTitle.text = title

    }

    fun setBalance(balance: String) {
        tvBalance.text = balance
    }

    fun setDescription(description: String) {
        tvDescription.text = description
    }

    fun setBtnKnowMoreText(text: String) {
        btnKnowMore.setButtonText(text)
    }

    /**
     * Returns a rounded rectangle. The corner radius is read from R.dimen.corner_radius, the fill
     * uses the default background color, and the stroke is R.dimen.stroke_height pixels wide in
     * the default line color.
     */
    private fun getDrawableBackground(): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadius = context.resources.getDimensionPixelSize(
            R.dimen.corner_radius
        ).toFloat()
        gradientDrawable.setColor(ResourceManager.getBackgroundDefault(context))
        gradientDrawable.setStroke(
            context.resources.getDimensionPixelSize(
                R.dimen.stroke_height
            ), ResourceManager.getLineDefault(context)
        )
        return gradientDrawable
    }

    /**
     * The bar width is reset to 8f on every call. toInt keeps only the low 32 bits of maxProgress,
     * so 3000000000 becomes -1294967296.
     */
    fun setProgress(progress: Int, maxProgress: Long) {
        progressBar.setProgressWidthInit(8f)
        progressBar.setProgress(progress, maxProgress.toInt())
    }

    /**
     * The listener goes on the whole container. Nothing here sets a listener on btnKnowMore
     * itself.
     */
    fun setClickListener(clickListener: View.OnClickListener) {
        balanceViewContainer.setOnClickListener(clickListener)
    }

}
