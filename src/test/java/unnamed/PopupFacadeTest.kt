/*
 * Checks PopupFacade with a resumed LoginActivity under Robolectric. An allowed start shows an
 * AlertDialog and records a recent show, while a null activity or the remote switch being on shows
 * nothing.
 */
package unnamed

import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PopupFacadeTest {

    /**
     * Each call builds a fresh activity through create, start and resume.
     */
    private fun activity() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun showsAndRecordsWhenAllowed() {
        val activity = activity()
        assertTrue(PopupFacade.canShow(activity))
        PopupFacade.tryStart(activity)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertTrue(DailyQuotaGate.isRecentlyShown())
        // Right after one show canShow turns false, because that show was recorded.
        assertFalse(PopupFacade.canShow(activity))
    }

    @Test
    fun showsNothingWhenNotAllowed() {
        PopupFacade.showDialog(null, 0)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(DailyQuotaGate.isRecentlyShown())
        assertFalse(PopupFacade.canShow(null))
        // 远程开关打开
        SpHelper.putBoolean("", true)
        PopupFacade.tryStart(activity())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
