/*
 * Shorthand property that returns a View's Context under the name ctx.
 */
package com.evdanix.duiba.base_core.kt.ext

import android.content.Context
import android.view.View

val View.ctx: Context
    get() = context
