/*
 * Renders a product detail screen from the state held by ProductDetailViewModel, showing a
 * spinner, an error message or the full detail depending on which state class is current. The full
 * detail is a scrolling column: an image pager with dot indicators, then the header, product info
 * and recommendation sections. The column sits under a modal bottom sheet that holds the
 * specification picker. The back key and the sheet's own buttons hide the sheet through a
 * coroutine scope. ProductDetail and its section composables cast the state to SuccessState
 * themselves, so they must only be composed while the state is a SuccessState.
 */
package com.quatetix.qingbeisen.ui.pages.product

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quatetix.qingbeisen.R
import com.quatetix.qingbeisen.NavCompositionLocal
import com.quatetix.qingbeisen.ui.components.CenterTopBar
import com.quatetix.qingbeisen.ui.components.CenterTopBarDefaults
import com.quatetix.qingbeisen.ui.components.ImageView
import com.quatetix.qingbeisen.ui.pages.main.MallItem
import com.quatetix.qingbeisen.ui.pages.product.state.ErrorState
import com.quatetix.qingbeisen.ui.pages.product.state.LoadingState
import com.quatetix.qingbeisen.ui.pages.product.state.SuccessState
import com.quatetix.qingbeisen.ui.theme.QingbeisenTheme
import com.quatetix.qingbeisen.ui.theme.color333333
import com.quatetix.qingbeisen.ui.theme.color666666
import com.quatetix.qingbeisen.ui.theme.color999999
import com.quatetix.qingbeisen.ui.theme.colorCCCCCC
import com.quatetix.qingbeisen.ui.theme.colorEEEEEE
import com.quatetix.qingbeisen.ui.theme.colorF5
import com.quatetix.qingbeisen.ui.theme.colorTheme
import com.quatetix.qingbeisen.utils.MoneyUtils
import com.quatetix.qingbeisen.utils.NullSafeUtils
import com.quatetix.qingbeisen.viewmodel.ProductDetailViewModel
import com.quatetix.qingbeisen.viewmodel.ProductDetailViewModel.Companion.ViewModelFactory
import kotlinx.coroutines.launch

/**
 * The default view model comes from viewModel() with a ViewModelFactory built from id. viewModel()
 * returns the instance already stored for the current ViewModelStoreOwner, so the factory, and
 * with it id, only matters the first time the model is created for that owner.
 */
@Composable
fun ProductDetailPage(id:String,viewModel: ProductDetailViewModel = viewModel(factory =
        ViewModelFactory(id)
    )) {
    // Copying the state into a local val lets Kotlin smart-cast it inside each branch, which is
    // what makes state.message reachable in the ErrorState branch.
    val state = viewModel.state.value
    when(state){
        is LoadingState ->{
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
        is ErrorState ->{
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(state.message)
            }
        }
        is SuccessState ->{
            // Only the view model is passed on, not the smart-cast state, so ProductDetail and
            // each section below read the state again and cast it to SuccessState on their own.
            ProductDetail(viewModel)
        }

        else -> {

        }
    }
    
}
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun ProductDetail(viewModel: ProductDetailViewModel) {
    val navController = NavCompositionLocal.LocalNavController.current
    // This unchecked cast throws if the state is anything other than SuccessState when this runs,
    // which is why this composable is reached only from the SuccessState branch of
    // ProductDetailPage.
    val state = viewModel.state.value as SuccessState
    // A null multipleImage gives an empty list, so the pager has zero pages and the indicator row
    // below draws no dots.
    val multipleImage = state.product.multipleImage;
    // Image urls are stored as one comma separated string
    val images: List<String> = multipleImage?.split(",") ?: ArrayList()
    // The sheet starts hidden, and with skipHalfExpanded set it only moves between hidden and
    // fully expanded, never stopping halfway.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val scope = rememberCoroutineScope()
    // The handler is enabled only while the sheet is visible, so the first back press hides the
    // sheet. Once the sheet is hidden the handler is disabled and back presses go to the next
    // enabled handler.
    BackHandler(sheetState.isVisible) {
        scope.launch { sheetState.hide() }
    }
    // The Column and the CenterTopBar in the content lambda share the layout's content box. The
    // top bar is composed after the Column, so it draws over the top of the image pager.
    ModalBottomSheetLayout(
        sheetContent = {
            ProductSpecificationSheet(){
                // hide() is a suspend function, so the dismiss callback, which the sheet's close
                // icon and confirm button both invoke, launches it in the remembered scope.
                scope.launch { sheetState.hide() }
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp),
        sheetContentColor = Color.White
        ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorEEEEEE)
                .verticalScroll(rememberScrollState())
        ) {
            // The page count is supplied as a lambda that reads images, so the pager asks it for
            // the count of the images list from the current composition.
            val pagerState = rememberPagerState { images.count() }

            // The pager is a fixed 375dp square, and each page fills its width with the image
            // scaled to that width.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.size(375.dp)
            ) { page ->
                ImageView(modifier = Modifier.fillMaxWidth(), url = images[page], contentScale = ContentScale.FillWidth)
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(38.dp)
                    .background(colorF5)
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Draws one dot per page and marks the current one. For example, with 3 images on
                // page index 1, the second dot uses color999999 and the other two use the lighter
                // grey.
                repeat(pagerState.pageCount) {
                    Indicator(it == pagerState.currentPage)
                }
            }
            // The sections stack in this order below the indicator row, and all of them scroll
            // together inside the verticalScroll column.
            ProductHeaderCard(viewModel)
            ProductInfo(viewModel)
            ProductRecommend(viewModel)
        }
        // The empty title and transparent container leave only the round back icon visible over
        // the image. Tapping it pops the navigation back stack.
        CenterTopBar(
            title = "",
            navigationIcon = R.drawable.ic_back_black_circle,
            onClickBackListener = {
                navController.popBackStack()
            },
            colors = CenterTopBarDefaults.whiteColors().copy(
                containerColor = Color.Transparent
            ),

        )
    }
    
}
/**
 * Lays out a fixed service row and a tappable specification block. Tapping the block opens the
 * bottom sheet whose state the caller passes in, so it must be the same ModalBottomSheetState the
 * surrounding ModalBottomSheetLayout uses.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProductSpecificationCard(sheetState: ModalBottomSheetState){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorF5)
            .padding(horizontal = 15.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // show() suspends while the sheet animates, so the click handler needs a coroutine scope
        // tied to this composable.
        val scope = rememberCoroutineScope()
        val leftTextStyle = TextStyle(
            color = color999999,
            fontSize = 14.sp
        )
        val rightTextStyle = TextStyle(
            color = color333333,
            fontSize = 15.sp
        )
        Row(
            Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("服务",modifier = Modifier.width(45.dp), style = leftTextStyle)
            Text("品质保障·质量问题无理由退换", style = rightTextStyle)
            // The weighted Spacer takes up all the space left in the row, which pushes the arrow
            // icon to the far end.
            Spacer(Modifier.weight(1f))
            Image(painterResource(R.drawable.ic_arrow_right_gray), modifier = Modifier.width(6.dp), contentDescription = null)
        }
        Column(
            Modifier.clickable{
                scope.launch { sheetState.show() }
            }
        ) {
            Row(
                Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("规格",modifier = Modifier.width(45.dp), style = leftTextStyle)
                Text("请选择", style = rightTextStyle)
                Spacer(Modifier.weight(1f))
                Image(painterResource(R.drawable.ic_arrow_right_gray), modifier = Modifier.width(6.dp), contentDescription = null)
            }
            // The 45dp start padding matches the 45dp width of the label Text above, so the hint
            // box lines up under the value column rather than under the label.
            Box(
                modifier = Modifier
                    .padding(start = 45.dp, top = 10.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color.White)
                    .padding(horizontal = 15.dp, vertical = 9.dp),
                contentAlignment = Alignment.Center
            ) {
                Text("共2种规格分类可选", color = color999999, fontSize = 12.sp)
            }
        }
    }
}
/**
 * Shows a delivery row and a postage row with fixed text. It uses the same 45dp label column and
 * text styles as the specification card, so the two cards line up when stacked.
 */
@Composable
fun ProductDeliveryCard(){
    val leftTextStyle = TextStyle(
        color = color999999,
        fontSize = 14.sp
    )
    val rightTextStyle = TextStyle(
        color = color333333,
        fontSize = 15.sp
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorF5)
            .padding(horizontal = 15.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        Row(
            Modifier.clickable{},
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("配送",modifier = Modifier.width(45.dp), style = leftTextStyle)
            Text("云南省 昆明市 西山区", style = rightTextStyle)
            Spacer(Modifier.weight(1f))
            Image(painterResource(R.drawable.ic_arrow_right_gray), modifier = Modifier.width(6.dp), contentDescription = null)
        }
        Row(
            Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("邮费",modifier = Modifier.width(45.dp), style = leftTextStyle)
            Text("¥0.00", style = rightTextStyle)
        }
    }
}

/**
 * Shows the product name, a combined price and points line, and the stock count, all read from the
 * SuccessState product.
 */
@Composable
fun ProductHeaderCard(viewModel: ProductDetailViewModel) {
    val navController = NavCompositionLocal.LocalNavController.current
    val state = viewModel.state.value as SuccessState
    Column(
        Modifier
            .fillMaxWidth()
            .background(colorF5)
            .padding(horizontal = 15.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // A null name is shown as an empty string, and a long name is cut to one line with an
        // ellipsis.
        Text(
            text = state.product.productName?:"", color = color333333, fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Both values are turned into non-null Doubles here because the checks below compare them
        // with 0.0.
        val salePrice: Double = NullSafeUtils.nullSafe(state.product.salePrice)
        val score: Double = NullSafeUtils.nullSafe(state.product.score)

        // Each part appears only when its value is above zero. With salePrice 12.5 and score 100
        // the text is "¥ ", then the formatted price and " + " at 18sp, then the formatted score
        // at 18sp, then the points suffix. With salePrice 0 and score 50 only the score part
        // appears. With both at 0 the text is empty.
        Text(buildAnnotatedString {
            if(salePrice > 0.0){
                append("¥ ")
                withStyle(SpanStyle(fontSize = 18.sp)){
                    append(MoneyUtils.formatMoney(salePrice))
                    if(score > 0.0){
                        append(" + ")
                    }
                }
            }
            if(score > 0.0) {
                withStyle(SpanStyle(fontSize = 18.sp)) {
                    append(MoneyUtils.formatMoney(score))
                }
                append("积分")
            }
        }, color = color333333, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Row(Modifier, verticalAlignment = Alignment.CenterVertically) {
            Text("库存：", color = color999999, fontSize = 14.sp)
            Text(text = "${state.product.inventoryCount}", color = color333333, fontSize = 14.sp)
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
/**
 * An 8dp circle, darker when current is true. It is clipped to CircleShape before the background
 * is drawn, so the fill is round.
 */
@Composable
fun Indicator(current: Boolean){
    Box(
        modifier = Modifier
            .size(8.dp)
            .clip(CircleShape)
            .background(if (current) color999999 else Color(0xFFBBBBBB))
    )
}
/**
 * Builds the sheet body with ConstraintLayout, where each element is placed relative to the image,
 * the dividers or the parent. The price, stock, options and count shown are fixed values. The
 * close icon and the confirm button both call onDismissRequest, and the caller decides what
 * dismissing means.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProductSpecificationSheet(onDismissRequest:()->Unit){
    ConstraintLayout(
        Modifier.fillMaxWidth()
    ) {
        // These named refs are the anchors other elements link to. Elements nothing else links to,
        // such as the close icon, the hint text and the spacer, get a fresh createRef() inline
        // instead.
        val (specImage,specPrice,specStock) = createRefs()
        val (lineTop,lineBottom) = createRefs()
        val (specLabel,specContent) = createRefs()
        val (buyCount,countContent) = createRefs()
        val confirmBtn = createRef()
        Image(
            painterResource(R.drawable.ic_dialog_close_gray),
            contentDescription = null,
            modifier = Modifier.size(20.dp).clickable{
                onDismissRequest()
            }.constrainAs(createRef()){
                top.linkTo(parent.top, 16.dp)
                end.linkTo(parent.end, 16.dp)
            }
        )
        // A 100dp grey rounded box pinned 15dp from the parent's top-left corner. The price, stock
        // and hint texts stack to its right, starting from its top edge.
        ImageView(
            modifier = Modifier.size(100.dp).clip(RoundedCornerShape(4.dp)).background(Color(0xFFEBEBEB)).constrainAs(specImage){
                start.linkTo(parent.start, 15.dp)
                top.linkTo(parent.top, 15.dp)
            },
            url = "",
            contentScale = ContentScale.Crop
        )
        // The currency sign sits in a 14sp span, while the rest of the text keeps the outer 18sp
        // size.
        Text(buildAnnotatedString {
            withStyle(SpanStyle(fontSize = 14.sp)){
                append("¥")
            }
            append("688-1588")
        }, color = color333333, fontSize = 18.sp, fontWeight = FontWeight.Bold,modifier= Modifier.constrainAs(specPrice){
            top.linkTo(specImage.top)
            start.linkTo(specImage.end, 10.dp)
        })
        Text(buildAnnotatedString {
            withStyle(SpanStyle(color = color999999)){
                append("库存：")
            }
            append("999")
        }, color = color333333, fontSize = 14.sp, fontWeight = FontWeight.Normal,modifier= Modifier.constrainAs(specStock){
            top.linkTo(specPrice.bottom)
            start.linkTo(specPrice.start)
        })

        Text("请选择 规格", color = color333333, fontSize = 14.sp, fontWeight = FontWeight.Normal,modifier= Modifier.constrainAs(createRef()){
            top.linkTo(specStock.bottom)
            start.linkTo(specStock.start)
        })
        // The top divider spans the width minus 15dp on each side and is anchored 15dp below the
        // image's bottom edge.
        Box(modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 15.dp)
            .height(1.dp)
            .background(colorCCCCCC)
            .constrainAs(lineTop){
                top.linkTo(specImage.bottom, 15.dp)
            })
        Text("规格", color = color333333, fontSize = 14.sp, modifier = Modifier.constrainAs(specLabel){
            top.linkTo(lineTop.bottom, 15.dp)
            start.linkTo(parent.start, 15.dp)
        })
        // FlowRow wraps the option chips onto new lines, with 20dp between chips and 10dp between
        // lines. The bottom divider is linked to this row's bottom, so it moves down as more lines
        // wrap.
        FlowRow(modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 26.dp)
            .constrainAs(specContent){
                top.linkTo(specLabel.bottom, 15.dp)
            },
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)){
            // Exactly one chip is passed selected = true, and SpecificationItem draws that chip in
            // the theme color with white text.
            SpecificationItem("白色",false){}
            SpecificationItem("黑色",true){}
            SpecificationItem("蓝色",false){}
            SpecificationItem("绿色",false){}
            SpecificationItem("红色",false){}
            SpecificationItem("紫色",false){}
            SpecificationItem("粉色",false){}
            SpecificationItem("黄色",false){}
        }
        Box(modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 15.dp)
            .height(1.dp)
            .background(colorCCCCCC)
            .constrainAs(lineBottom){
                top.linkTo(specContent.bottom, 15.dp)
            })
        Text("购买数量", color = color333333, fontSize = 14.sp, modifier = Modifier.constrainAs(buyCount){
            top.linkTo(lineBottom.bottom, 15.dp)
            start.linkTo(parent.start, 15.dp)
        })
        // Linking both the top and the bottom to the label centers the stepper row vertically on
        // the label. The end link pins it 15dp from the right edge.
        Row(modifier = Modifier.constrainAs(countContent){
            top.linkTo(buyCount.top)
            bottom.linkTo(buyCount.bottom)
            end.linkTo(parent.end, 15.dp)
        },verticalAlignment = Alignment.CenterVertically){
            Box(
                modifier = Modifier
                    .size(26.dp)
                    .border(0.5.dp, color999999, RoundedCornerShape(4.dp))
                    .clickable {

                    }, contentAlignment = Alignment.Center) {
                // Turning off includeFontPadding removes the extra platform font padding, so the
                // glyph sits centered in the 26dp bordered box.
                Text("-", style = TextStyle(
                    color = color333333,
                    fontSize = 18.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                ))
            }
            Box(
                modifier = Modifier.width(40.dp),contentAlignment = Alignment.Center) {
                Text("0", color = color333333, fontSize = 18.sp)
            }
            Box(
                modifier = Modifier
                    .size(26.dp)
                    .border(0.5.dp, color999999, RoundedCornerShape(4.dp))
                    .clickable {

                    }, contentAlignment = Alignment.Center) {
                Text("+", style = TextStyle(
                    color = color333333,
                    fontSize = 18.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                ))
            }
        }
        // A fixed 120dp spacer linked between the count row and the confirm button keeps a gap
        // between those two elements.
        Spacer(modifier = Modifier.height(120.dp).constrainAs(createRef()){
            top.linkTo(countContent.bottom)
            bottom.linkTo(confirmBtn.top)
        })
        // A full-width 50dp bar pinned to the parent's bottom. Tapping it calls the same dismiss
        // callback as the close icon.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(colorTheme)
                .clickable{
                    onDismissRequest()
                }
                .constrainAs(confirmBtn){
                    bottom.linkTo(parent.bottom)
                },
            contentAlignment = Alignment.Center) {
            Text("确定", color = Color.White, fontSize = 15.sp)

        }
    }
}
/**
 * Shows a fixed heading, then each image named in the product's content, stacked full width in the
 * order they appear in the string.
 */
@Composable
fun ProductInfo(viewModel: ProductDetailViewModel) {
    val state = viewModel.state.value as SuccessState
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "商品信息",
            color = color333333,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 15.dp)
        )
        val content = state.product.content
        // Detail images are stored as one comma separated string
        val contents: List<String> = content?.split(",") ?: ArrayList()
        // The gap under the heading is added only when there are images, so a null content leaves
        // just the heading and the column padding.
        if (contents.isNotEmpty()) {
            Spacer(modifier = Modifier.height(15.dp))
        }
        contents.forEach {
            ImageView(modifier = Modifier.fillMaxWidth(), url = it, contentScale = ContentScale.FillWidth)
        }
    }
}
/**
 * Lists the view model's recommended products in rows of two under a fixed heading. The white
 * section is at least 375dp tall even when the list is empty.
 */
@Composable
fun ProductRecommend(viewModel: ProductDetailViewModel){
    val navController = NavCompositionLocal.LocalNavController.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .defaultMinSize(minHeight = 375.dp)
            .padding(15.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "为您推荐",
            color = color333333,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(15.dp))
        // recommendProductList is read separately from the SuccessState product, so this section
        // uses whatever list the view model holds when it composes.
        val recommendList = viewModel.recommendProductList.value
        Column(Modifier.fillMaxWidth(),

            verticalArrangement = Arrangement.spacedBy(14.dp)) {
            // chunked(2) splits the list into rows of two. For example, 5 items give rows of 2, 2
            // and 1, and the single item in the last row stays at the start because of
            // Arrangement.Start.
            recommendList.chunked(2).forEach { item ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(15.dp, Alignment.Start),
                    verticalAlignment = Alignment.Top
                ) {
                    item.forEach{
                        // Each MallItem gets a bare Modifier, so its width comes from MallItem
                        // itself rather than from this row.
                        MallItem(Modifier, it)
                    }
                }
            }
        }
    }
}
/**
 * The modifier order matters here. Clipping comes first, so both the background and the click
 * ripple follow the rounded shape. The padding comes after clickable, so the whole padded chip
 * responds to taps.
 */
@Composable
fun SpecificationItem(text:String,selected:Boolean,onClick:()->Unit){
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(if(selected) colorTheme else colorF5)
            .clickable{
                onClick()
            }
            .padding(horizontal = 15.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center) {
        Text(text, color = if(selected)Color.White else color666666, fontSize = 12.sp)
    }
}
@Preview
@Composable
fun ProductDetailPreview() {
    QingbeisenTheme {
    }
}
