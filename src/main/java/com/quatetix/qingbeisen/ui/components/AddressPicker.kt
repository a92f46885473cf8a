/*
 * Shows a three-level province, city and area picker from the Android-PickerView options builder
 * inside a composable. The picker is built once and remembered. On every recomposition its option
 * lists are reset, the dismiss listener is replaced and show() is called again. A pick is turned
 * into names and ids by indexing addressItems with the three chosen positions. The string lists
 * must therefore follow the same order as addressItems and its nested region and state lists.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import com.quatetix.qingbeisen.entity.CityEntity
import com.quatetix.qingbeisen.entity.ProvinceEntity
import com.quatetix.qingbeisen.entity.StateEntity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder

@Composable
fun AddressPicker(
    addressItems: List<ProvinceEntity>,
    provinceItems: List<String>,
    cityItems: List<List<String>>,
    areaItems: List<List<List<String>>>,
    onDismiss: () -> Unit,
    onResult: (Triple<String, String, String>, Triple<String, String, String>) -> Unit,
) {
    val ctx = LocalContext.current
    // remember keeps the first builder across recompositions. The addressItems and onResult
    // captured in its callback therefore stay those of the first composition.
    val pickerState = remember {
        mutableStateOf(
            OptionsPickerBuilder(ctx) { options1, options2, options3, v ->
                onResult(
                    Triple(
                        addressItems[options1].provinceName,
                        (addressItems[options1].region[options2] as CityEntity).cityName,
                        ((addressItems[options1].region[options2] as CityEntity).state[options3] as StateEntity).areaName
                    ),
                    Triple(
                        addressItems[options1].provinceId,
                        (addressItems[options1].region[options2] as CityEntity).cityId,
                        ((addressItems[options1].region[options2] as CityEntity).state[options3] as StateEntity).areaId,
                    ),
                )

            }
                .setLineSpacingMultiplier(2f)
                .setContentTextSize(20)
                .build<Any>()
        )
    }



    // The chosen indexes point into these lists. The callback's casts assume that region holds
    // CityEntity and state holds StateEntity at matching positions.
    pickerState.value.setPicker(
        provinceItems,
        cityItems, areaItems
    )

    pickerState.value.setOnDismissListener {
        onDismiss()
    }
    // This is called during composition, so every recomposition shows the picker again.
    pickerState.value.show()
}
