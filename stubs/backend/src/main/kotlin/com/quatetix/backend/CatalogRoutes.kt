package com.quatetix.backend

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

// Calls answered from the catalogue: site, articles, courses, products, experts, pay types, files.

internal fun BackendServer.articles(classCode: String?): List<J> = cat.list("articles")
    .filter { classCode.isNullOrEmpty() || it.s("classCode") == classCode }
    .sortedWith(compareBy<J> { it.i("orderValue") }.thenByDescending { it.s("createTime") })

internal fun BackendServer.course(id: String): J = cat.list("courses").firstOrNull { it.s("id") == id } ?: fail("课程不存在")

/** 0 not yet open, 1 open for registration, 2 closed; from the registration window and today. */
internal fun activeStatus(c: J): Int {
    val today = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
    return when { today < c.s("sginStartTime") -> 0; today > c.s("sginEndTime") -> 2; else -> 1 }
}

private fun courseItem(c: J): J = c.filterKeys { it in setOf("id", "subjectName", "image", "schoolName", "seeNum", "labelValue", "memberPrice", "marketPrice", "cityId") }
    .toMutableMap().apply { put("activeStatus", activeStatus(c)) }

/** ProductListEntity has weight and inventoryCount as strings, the detail as numbers. */
private fun productItem(p: J): J = (p - setOf("saleNum", "recommend")).toMutableMap()
    .apply { put("weight", p.s("weight")); put("inventoryCount", p.s("inventoryCount")) }

private fun BackendServer.inSort(sortId: String, wanted: String): Boolean =
    generateSequence(sortId) { sortParent[it] }.any { it == wanted }

internal fun BackendServer.catalogRoutes(): Map<String, Call.() -> Any?> = mapOf(
    "system/getInfo.do" to { cat["info"] },
    "system/article/getWebSiteInfo.do" to {
        mapOf(
            "cityList" to cat["cities"], "advertisingList" to cat["ads"], "featureList" to cat["features"],
            "newsList" to articles("01").take(4).map { it - "content" }, "statList" to cat["stats"],
            "routeList" to articles("0402").take(4).map { it - "content" }, "caseList" to articles("0401").take(4).map { it - "content" },
            "professorList" to cat.list("experts").take(6), "subjectInfoList" to cat.list("courses").take(6).map(::courseItem),
            "productList" to cat.list("products").take(6).map(::productItem),
        )
    },
    "system/article/getTopArticleByCode.do" to {
        val tag = str("articleTagCode")
        articles(need("classCode", "分类")).firstOrNull { tag.isNullOrEmpty() || it.s("articleTagCode") == tag } ?: fail("文章不存在")
    },
    "system/article/getArticlePage.do" to {
        val city = str("cityId")
        mapOf("list" to page(articles(str("classCode")).filter { city.isNullOrEmpty() || it["cityId"] == null || it.s("cityId") == city })
            .map { it - "content" })
    },
    "system/article/getArticleById.do" to {
        val a = cat.list("articles").firstOrNull { it.s("id") == str("id") } ?: fail("文章不存在")
        a["readNum"] = a.i("readNum") + 1
        a
    },
    "subject/info/getSubjectTypeList.do" to { cat["subjectTypes"] },
    "subject/info/getSubjectInfoPage.do" to {
        val name = str("subjectName")
        val found = cat.list("courses").filter { c ->
            listOf("subjectParentTypeId", "subjectTowTypeId", "subjectThreeTypeId", "cityId").all { str(it).isNullOrEmpty() || c.s(it) == str(it) } &&
                (name.isNullOrEmpty() || c.s("subjectName").contains(name, ignoreCase = true))
        }
        val typed = when (str("subjectType")) {
            "1" -> found.sortedByDescending { it.s("createTime") }   // latest
            "2" -> found.sortedByDescending { it.i("seeNum") }       // hot
            "3" -> found.filter { it.i("tutorRecommend") == 1 }      // tutor recommended
            else -> found
        }
        mapOf("list" to page(typed).map(::courseItem))
    },
    "subject/info/getSubjectInfoById.do" to {
        val c = course(need("id", "课程"))
        c["seeNum"] = c.i("seeNum") + 1
        mapOf("bean" to c + ("activeStatus" to activeStatus(c)))
    },
    "nfr/productSort/getProductSortList.do" to { mapOf("sortList" to cat["productSorts"]) },
    "nfr/product/queryNfrProductPage.do" to {
        val sortId = str("productSortId")
        val q = str("likeProductName")
        @Suppress("UNCHECKED_CAST")
        val order = (str("orderBy")?.takeIf { it.isNotBlank() }?.let { parseJson(it) } ?: emptyMap<String, Any?>()) as Map<String, Any?>
        val by = listOf("recommend", "saleNum", "salePrice", "score").filter { order[it] != null }
            .map { k -> compareBy<J> { it.d(k) }.let { c -> if (order[k] == "desc") c.reversed() else c } }
            .fold(compareBy<J> { 0 }) { a, b -> a.then(b) }
        mapOf("list" to page(cat.list("products").filter {
            (sortId.isNullOrEmpty() || inSort(it.s("productSortId"), sortId)) && (q.isNullOrEmpty() || it.s("productName").contains(q, ignoreCase = true))
        }.sortedWith(by)).map(::productItem))
    },
    "nfr/product/queryNfrProductById.do" to {
        val all = cat.list("products")
        val p = all.firstOrNull { it.s("id") == str("id") } ?: fail("商品不存在")
        val others = all.filter { it !== p }.sortedByDescending { if (it.s("productSortId") == p.s("productSortId")) 1 else 0 }
        (p - setOf("saleNum", "recommend")) + ("productList" to others.take(4).map(::productItem))
    },
    "member/professor/getProfessorPage.do" to { mapOf("professorList" to page(cat.list("experts"))) },
    "member/professor/getProfessorById.do" to { cat.list("experts").firstOrNull { it.s("id") == str("id") } ?: fail("专家不存在") },
    "order/pay/getPayTypeList.do" to {
        val zone = str("zoneCode")
        val kind = str("payOrderType")
        mapOf("payTypeDTOList" to cat.list("payTypes").filter {
            (zone.isNullOrEmpty() || it.s("zoneCode") == zone) && (kind.isNullOrEmpty() || kind in it["payOrderTypes"] as List<*>) &&
                (str("device").isNullOrEmpty() || it.s("device") == str("device"))
        }.map { it - "payOrderTypes" + ("payOrderType" to kind) })
    },
    "wx/service/queryMiniQrCode.do" to {
        val id = need("shortParam", "编号")
        mapOf("qrCodeUrl" to "${host}img/qr-${(str("pages").orEmpty().substringAfterLast('/') + "-" + id).replace(Regex("[^A-Za-z0-9_-]"), "_")}.png")
    },
    "file-manager/file/getFileSign" to {
        need("stringStamp", "时间戳")
        fileSign(str("systemSource"), str("stringStamp"), str("imageType"))
    },
    "member/feedback/getFeedBackType.do" to { mapOf("list" to cat["feedbackTypes"]) },
)
