/*
 * Renders the study-category page in the Android Studio preview from fixed sample data. A
 * CategoryViewModel built from three literal strings is given a study SuccessState that holds a
 * three-level tree of ChildNodeEntity, ChildNodeEntity1 and ChildNodeEntity2 nodes, and is then
 * passed to CategoryPage. setState comes first, so the view model already holds that state when
 * the page is composed.
 */
package com.quatetix.qingbeisen.ui.pages.category

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.quatetix.qingbeisen.entity.ChildNodeEntity
import com.quatetix.qingbeisen.entity.ChildNodeEntity1
import com.quatetix.qingbeisen.entity.ChildNodeEntity2
import com.quatetix.qingbeisen.ui.pages.category.state.study.SuccessState
import com.quatetix.qingbeisen.viewmodel.CategoryViewModel

/**
 * The 375 by 872 dp canvas matches the width and height modifiers passed to CategoryPage below, so
 * the page fills the preview frame.
 */
@Preview(showBackground = true, widthDp = 375, heightDp = 872)
@Composable
fun CategoryPreviewContent() {
    val data = CategoryViewModel("1", "2", "3")
    // There are eight top-level nodes, and only the first has children: three groups of six, four
    // and five leaves. The other seven pass emptyList(), so both filled and empty nodes appear.
    // Labels containing \n hold a line break, giving two-line names.
    data.setState(SuccessState(listOf(
        ChildNodeEntity("1", "国内\n研学线路", "",
            listOf(
                ChildNodeEntity1("2", "研学分类",
                    listOf(
                        ChildNodeEntity2("", "自然观赏型"),
                        ChildNodeEntity2("", "知识科普型"),
                        ChildNodeEntity2("3", "体验考察型"),
                        ChildNodeEntity2("", "文化康乐型"),
                        ChildNodeEntity2("", "励志拓展型"),
                        ChildNodeEntity2("", "其他辅导"),
                    )),
                ChildNodeEntity1("", "家庭教育",
                    listOf(
                        ChildNodeEntity2("", "幼儿家庭教育"),
                        ChildNodeEntity2("", "小学家庭教育"),
                        ChildNodeEntity2("", "初中家庭教育"),
                        ChildNodeEntity2("", "一对一家庭教育"),
                    )),
                ChildNodeEntity1("", "扩展训练营",
                    listOf(
                        ChildNodeEntity2("", "春令营"),
                        ChildNodeEntity2("", "夏令营"),
                        ChildNodeEntity2("", "冬令营"),
                        ChildNodeEntity2("", "小学夏令营"),
                        ChildNodeEntity2("", "素质训练"),
                    )),
            )
        ),
        ChildNodeEntity("", "国际\n研学线路", "", emptyList()),
        ChildNodeEntity("", "研学资源", "", emptyList()),
        ChildNodeEntity("", "家庭教育", "", emptyList()),
        ChildNodeEntity("", "国内\n夏令营", "", emptyList()),
        ChildNodeEntity("", "国际\n夏令营", "", emptyList()),
        ChildNodeEntity("", "研学\n导师培训", "", emptyList()),
        ChildNodeEntity("", "其他综合", "", emptyList()),
    )))

    // The size repeats the annotation's values so that CategoryThemedPreview, whose @Preview sets
    // no size, still shows the same 375 by 872 dp frame.
    CategoryPage(
        modifier = Modifier
            .width(375.dp)
            .height(872.dp),
        viewModel = data,
    )
}
