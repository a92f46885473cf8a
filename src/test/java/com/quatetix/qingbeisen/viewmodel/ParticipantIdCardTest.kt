/*
 * Tests how EditPersonInfoViewModel.setIdCard turns an ID number into the age flag and the stored
 * idCard value. Each case feeds a built or hand-typed number and then reads age.intValue or
 * idCard.value.
 */
package com.quatetix.qingbeisen.viewmodel

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J25: a participant counts as a child (1) or an adult (0) from the birth date in the ID number;
 * an incomplete number is neither (-1). Typed input keeps only digits and X, at most 18 of them.
 */
@RunWith(RobolectricTestRunner::class)
class ParticipantIdCardTest {

    /**
     * This builds 18 characters with the birth year at positions 7 to 10. For example,
     * idBornIn(1990) gives 11010119900101123X.
     */
    private fun idBornIn(year: Int) = "110101${year}0101123X"

    @Test
    fun childOrAdultFollowsTheBirthYear() {
        val model = EditPersonInfoViewModel()
        val thisYear = Calendar.getInstance()[Calendar.YEAR]
        // The year is taken as five years before the current one, so the person stays a child
        // whichever year the test runs.
        model.setIdCard(idBornIn(thisYear - 5))
        assertEquals(1, model.age.intValue)
        model.setIdCard(idBornIn(1990))
        assertEquals(0, model.age.intValue)
        // These 14 characters stop right after the birth date, so the number is incomplete.
        model.setIdCard("11010119900101")
        assertEquals(-1, model.age.intValue)
    }

    @Test
    fun typedIdKeepsDigitsAndXOnly() {
        val model = EditPersonInfoViewModel()
        // Removing the dashes and spaces leaves 20 characters. The expected value keeps only the
        // first 18 and shows the lowercase x as X.
        model.setIdCard("1101-0119 9001 01123x99")
        assertEquals("11010119900101123X", model.idCard.value)
        assertEquals(0, model.age.intValue)
    }
}
