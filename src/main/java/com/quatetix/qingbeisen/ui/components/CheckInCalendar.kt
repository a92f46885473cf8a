/*
 * Draws a monthly check-in calendar: CheckInCalendar paints a 360dp background card holding a year
 * label, a month label between two arrow buttons, the weekday header from Weeks and the date grid
 * from Days. Days moves the given calendar to the first of its month, pads the grid with zero
 * cells up to that weekday, and shades each date by comparing it with now. Dates in the checked
 * list get a small dot. The arrows only report a direction through changeListener (false for back,
 * true for forward); nothing here changes the shown month.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color4A
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.ui.theme.colorTransparent

import java.util.ArrayList
import java.util.Calendar

@Composable
fun Weeks() {
    // Cell width is the 360dp card minus 21dp padding on each side, giving 318dp split into 7
    // columns (about 45.4dp); Days uses the same formula so header and dates line up.
    val w = (360.dp - 42.dp) / 7
    // Labels start on Sunday, matching Calendar.DAY_OF_WEEK where Sunday is 1, which is what the
    // offset in Days assumes.
    val list: ArrayList<String> = arrayListOf("日", "一", "二", "三", "四", "五", "六")

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        list.forEach {
            Box(modifier = Modifier.size(w)) {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = it, style = TextStyle(
                        color = color4A,
                        fontSize = 14.sp
                    )
                )
            }
        }
    }
}

@Composable
fun Days(calendar: Calendar, now: Calendar, checkedList: List<Int>) {
    val w = (360.dp - 42.dp) / 7

    // This mutates the caller's Calendar, so its day of month stays at 1 after composition and the
    // timeInMillis compared below is the first of the month.
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    // empty cells before the first day of the month
    val offset = calendar.get(Calendar.DAY_OF_WEEK) - 1
    // Actual length of the shown month, e.g. 28 or 29 for February.
    val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    val list: ArrayList<Int> = arrayListOf()
    // Zero cells are blanks; if the 1st is a Wednesday, DAY_OF_WEEK is 4, so offset is 3 and three
    // blanks come first.
    for (i in 0 until offset) {
        list.add(0)
    }
    for (i in 1..maxDay) {
        list.add(i)
    }
    // In the shown month, today is the real date; for an earlier month it is 99, so every date
    // counts as past and turns grey; for a later month it is -1, so every date counts as upcoming.
    val today: Int = if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
        now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
    ) {
        now.get(Calendar.DAY_OF_MONTH)
    } else {
        if (now.timeInMillis > calendar.timeInMillis) 99 else -1
    }

    // Each chunk of 7 is one week row; the last row can be short and stays left-aligned, e.g. 3
    // blanks plus 31 days gives 34 cells, so 5 rows with 6 in the last.
    list.chunked(7).forEach {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            it.forEach {
                Box(modifier = Modifier.width(w).height(36.dp)) {
                    // A 30dp circle that is filled with the theme colour only for today's date.
                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(if (today == it) colorTheme else colorTransparent)
                    ) {
                        // Blank cells show no text; today is white on the filled circle, later
                        // dates use color4A and earlier ones color999999.
                        Text(
                            modifier = Modifier.align(Alignment.Center),
                            text = if (it < 1) "" else it.toString(),
                            style = TextStyle(
                                color = if (it == today) Color.White
                                else if (it > today) color4A
                                else color999999,
                                fontSize = 14.sp
                            )
                        )
                    }
                    //绘制签到标记
                    if (it > 0 && checkedList.indexOf(it) != -1) {
                        // The dot turns white on today's filled circle so it stays visible, and
                        // sits 3dp above the bottom of the 36dp cell.
                        Box(
                            modifier = Modifier
                                .padding(bottom = 3.dp)
                                .size(5.dp)
                                .clip(CircleShape)
                                .background(if (today == it) Color.White else colorTheme)
                                .align(Alignment.BottomCenter)
                        )
                    }
                }
            }
        }
    }
}


@Composable
fun CheckInCalendar(
    modifier: Modifier = Modifier,
    now: Calendar,
    calendar: Calendar,
    list: List<Int> = arrayListOf(),
    changeListener: (Boolean) -> Unit,
) {
    // The 21dp side padding is the value subtracted in the cell-width formula in Weeks and Days;
    // changing either breaks the column alignment.
    Box(
        modifier = modifier
            .width(360.dp)
            .paint(
                painterResource(id = R.drawable.bg_calendar),
                contentScale = ContentScale.FillWidth
            )
            .padding(top = 50.dp, start = 21.dp, end = 21.dp)
    ) {
        Column {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                Text(
                    text = calendar.get(Calendar.YEAR).toString() + "年",
                    style = TextStyle(
                        color = color333333,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Row(
                    modifier = Modifier.width(100.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Box(modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .clickable {
                            // false asks for the previous month.
                            changeListener(false)
                        }) {
                        Image(
                            modifier = Modifier
                                .height(14.dp)
                                .align(Alignment.Center),
                            painter = painterResource(id = R.drawable.ic_calendar_arrow_pre),
                            contentDescription = null
                        )
                    }

                    // Calendar.MONTH is zero-based, so 1 is added for display.
                    Text(
                        text = (calendar.get(Calendar.MONTH) + 1).toString() + "月",
                        style = TextStyle(
                            color = color333333,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Box(modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .clickable {
                            // true asks for the next month.
                            changeListener(true)
                        }) {
                        Image(
                            modifier = Modifier
                                .height(14.dp)
                                .align(Alignment.Center),
                            painter = painterResource(id = R.drawable.ic_calendar_arrow_next),
                            contentDescription = null
                        )
                    }
                }
            }
            Weeks()
            // Days resets the same calendar to day 1, which leaves the year and month read by the
            // labels above unchanged.
            Days(calendar, now, list)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CheckInCalendarPreview() {
    // The preview shows only the empty theme; no calendar is drawn because none is passed in.
    QingbeisenTheme {
    }
}
