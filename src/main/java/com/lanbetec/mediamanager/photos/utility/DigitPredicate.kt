/*
 * Matches code points that Character.isDigit reports as Unicode digits.
 */
package com.lanbetec.mediamanager.photos.utility

import java.util.function.IntPredicate

class DigitPredicate : IntPredicate {
    override fun test(codePoint: Int): Boolean {
        return Character.isDigit(codePoint)
    }
}
