package com.dorrifen.menuwhite.activities

import androidx.recyclerview.widget.RecyclerView
import com.dorrifen.menuwhite.R
import com.dorrifen.menuwhite.idleMainLooper
import com.dorrifen.menuwhite.loadStandInData
import com.dorrifen.menuwhite.shownTexts
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() = loadStandInData()

    /** The start: prints what the first screen shows. */
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleMainLooper()
        val tiles = activity.findViewById<RecyclerView>(R.id.rvHomeGiftCards)
        println("Title: ${activity.title}")
        for (i in 0 until tiles.childCount) println("Tile: ${shownTexts(tiles.getChildAt(i))}")
        println("List: ${shownTexts(activity.findViewById(R.id.flContent))}")
    }
}
