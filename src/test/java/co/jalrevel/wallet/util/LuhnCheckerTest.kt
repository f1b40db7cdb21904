/*
 * Robolectric test of LuhnChecker.isValid: known-valid card numbers pass, also when split by
 * spaces, while a changed check digit or dashes fail.
 */
package co.jalrevel.wallet.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The card-number rule that adding a credit card rests on. */
@RunWith(RobolectricTestRunner::class)
class LuhnCheckerTest {

    @Test
    fun cardNumbersPassOnlyWithAValidChecksumAndDigitsOnly() {
        assertTrue(LuhnChecker.isValid("4242424242424242"))
        assertTrue(LuhnChecker.isValid("4242 4242 4242 4242"))
        assertTrue(LuhnChecker.isValid("5105105105105100"))
        assertFalse(LuhnChecker.isValid("4242424242424241"))
        assertFalse(LuhnChecker.isValid("4242-4242-4242-4242"))
        // "0" has digit sum 0, which the bare mod-10 checksum accepts, so this expected false
        // needs a rule beyond the checksum.
        assertFalse(LuhnChecker.isValid("0"))
    }
}
