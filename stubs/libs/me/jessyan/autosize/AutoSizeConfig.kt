// Stand-in for AndroidAutoSize (me.jessyan.autosize), written from this app's callers, not from the
// real library: the real one is not served by any registry reachable here.
package me.jessyan.autosize

/**
 * Holds the design size the screen is scaled to. The app never initialises it (the real library reads
 * manifest meta-data at start-up), so the design width keeps its default unless set.
 */
class AutoSizeConfig private constructor() {

    /** Width of the design draft in dp; the screen width is mapped onto it. */
    var designWidthInDp: Int = DEFAULT_DESIGN_WIDTH_IN_DP

    companion object {
        const val DEFAULT_DESIGN_WIDTH_IN_DP = 360

        private val instance = AutoSizeConfig()

        @JvmStatic
        fun getInstance(): AutoSizeConfig = instance
    }
}
