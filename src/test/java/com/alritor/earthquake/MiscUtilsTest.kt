/*
 * Checks MiscUtils.helper. getTimeDiff must read both its date formats to the same result. The
 * score colour and icon must switch bands exactly at magnitude 2 and differ again at 5.2 and 9.
 */
package com.alritor.earthquake

import android.graphics.Color
import app.util.MiscUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MiscUtilsTest {
    private val helper = MiscUtils.helper

    @Test
    fun timeDiffReadsBothTimeFormats() {
        val now = System.currentTimeMillis()
        // Three hours and four minutes before this minute began (the second format takes this year)
        val past = Date(now - now % 60_000 - (3 * 60 + 4) * 60_000L)
        // Minutes first, then hours, then a third field that is 0 here.
        val expected = arrayOf(4, 3, 0)
        assertArrayEquals(expected, helper.getTimeDiff(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(past)))
        // getTimeDiff must cope with a character in front of the month-day form.
        assertArrayEquals(expected, helper.getTimeDiff("在" + SimpleDateFormat("MM月dd日HH时mm分", Locale.CHINA).format(past)))
    }

    @Test
    fun colourAndIconFollowTheMagnitudeBand() {
        // 1.9 and 2 land in different bands, so 2 is the first value of the higher one; 5.2 and 9
        // sit in two later bands.
        assertEquals(Color.parseColor("#CDDA5B"), helper.getScoreColor(1.9f))
        assertEquals(Color.parseColor("#96AE62"), helper.getScoreColor(2f))
        assertEquals(Color.parseColor("#E08244"), helper.getScoreColor(5.2f))
        assertEquals(Color.parseColor("#8B1F22"), helper.getScoreColor(9f))
        assertEquals(R.drawable.mood_2, helper.getScoreIconRes(1.9f))
        assertEquals(R.drawable.mood_3, helper.getScoreIconRes(2f))
        assertEquals(R.drawable.mood_6, helper.getScoreIconRes(5.2f))
        assertEquals(R.drawable.mood_10, helper.getScoreIconRes(9f))
    }
}
