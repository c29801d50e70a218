/*
 * A view model with no members, bound to the options layout as its vm variable.
 */
package com.evdanix.english.words.custom_view

import com.evdanix.arch.base.ArchViewModel

class BottomSelectorDialogViewModel : ArchViewModel() {
}
