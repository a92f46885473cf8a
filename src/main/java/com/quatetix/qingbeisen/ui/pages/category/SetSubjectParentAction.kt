/*
 * Acts as a no-argument function that launches a coroutine in the supplied scope to store the
 * item's id in the view model's subjectParentTypeId.
 */
package com.quatetix.qingbeisen.ui.pages.category

import com.quatetix.qingbeisen.entity.ChildNodeEntity
import com.quatetix.qingbeisen.viewmodel.CategoryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SetSubjectParentAction(
    private val scope: CoroutineScope,
    private val viewModel: CategoryViewModel,
    private val item: ChildNodeEntity
) : () -> Unit {
    override fun invoke() {
        // The item is fixed at construction, so every invocation writes the same id.
        scope.launch {
            viewModel.subjectParentTypeId.value = item.id
        }
    }
}
