// Stand-in for the CC (bokecc) live/replay/classroom SDK (vendor-distributed, not served): just enough for the app's calls; no service behind it.
package com.bokecc.room.ui.view.widget;

public class RecycleViewDivider {}
