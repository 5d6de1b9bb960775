package com.obbetor.alllanguagetranslator

import com.obbetor.alllanguagetranslator.AppSteps.nav
import com.obbetor.alllanguagetranslator.AppSteps.settle
import com.obbetor.alllanguagetranslator.AppSteps.startAtHome
import com.obbetor.alllanguagetranslator.AppSteps.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Back on home opens the exit screen; its title keeps the user in the app. */
@RunWith(RobolectricTestRunner::class)
class HomeExitTest {
    @After
    fun stopDi() = stopKoin()

    @Test
    fun backOnHomeOpensTheExitScreenAndStayReturnsHome() {
        val a = startAtHome().get()
        a.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(R.id.exitNativeFragment, nav(a).currentDestination?.id)
        tap(a, "exitTitleText")
        assertEquals(R.id.homeFragment, nav(a).currentDestination?.id)
    }
}
