package com.quatetix.qingbeisen.http

import com.quatetix.http.ApiResponse
import com.quatetix.qingbeisen.entity.AddressEntity
import com.quatetix.qingbeisen.entity.ChildNodeEntity
import com.quatetix.qingbeisen.entity.FeedBackTypeEntity
import com.quatetix.qingbeisen.entity.GetMemberInvoiceLogPageEntity
import com.quatetix.qingbeisen.entity.InvoiceDetailEntity
import com.quatetix.qingbeisen.entity.InvoiceListEntity
import com.quatetix.qingbeisen.entity.NewsEntity
import com.quatetix.qingbeisen.entity.OrderInfoEntity
import com.quatetix.qingbeisen.entity.OrderListEntity
import com.quatetix.qingbeisen.entity.PersonEntity
import com.quatetix.qingbeisen.entity.ProductDetailEntity
import com.quatetix.qingbeisen.entity.ProductListEntity
import com.quatetix.qingbeisen.entity.ProfessorEntity
import com.quatetix.qingbeisen.entity.StudyListEntity
import com.quatetix.qingbeisen.http.request.AddAccountMemberLogReq
import com.quatetix.qingbeisen.http.request.AddFeedbackReq
import com.quatetix.qingbeisen.http.request.AddMemberAddressReq
import com.quatetix.qingbeisen.http.request.AddMemberInvoiceLogReq
import com.quatetix.qingbeisen.http.request.AddMemberInvoiceReq
import com.quatetix.qingbeisen.http.request.AddMemberSignReq
import com.quatetix.qingbeisen.http.request.AddRealNameReq
import com.quatetix.qingbeisen.http.request.BaseMemberReq
import com.quatetix.qingbeisen.http.request.BaseReq
import com.quatetix.qingbeisen.http.request.CancelSubjectOrderReq
import com.quatetix.qingbeisen.http.request.CodeLoginReq
import com.quatetix.qingbeisen.http.request.CreateOrderReq
import com.quatetix.qingbeisen.http.request.DeleteAccountMemberLogReq
import com.quatetix.qingbeisen.http.request.DeleteMemberAddressReq
import com.quatetix.qingbeisen.http.request.ForgetPasswordReq
import com.quatetix.qingbeisen.http.request.GetAccountMemberLogByIdReq
import com.quatetix.qingbeisen.http.request.GetAccountMemberLogPageReq
import com.quatetix.qingbeisen.http.request.GetAccountRecordPageReq
import com.quatetix.qingbeisen.http.request.GetAccountReq
import com.quatetix.qingbeisen.http.request.GetArticleByIdReq
import com.quatetix.qingbeisen.http.request.GetArticlePageReq
import com.quatetix.qingbeisen.http.request.GetFeedBackTypeReq
import com.quatetix.qingbeisen.http.request.GetFileSignReq
import com.quatetix.qingbeisen.http.request.GetMemberAddressByIdReq
import com.quatetix.qingbeisen.http.request.GetMemberAddressReq
import com.quatetix.qingbeisen.http.request.GetMemberInvoiceByIdReq
import com.quatetix.qingbeisen.http.request.GetMemberInvoiceByMemberNoReq
import com.quatetix.qingbeisen.http.request.GetMemberInvoiceLogPageReq
import com.quatetix.qingbeisen.http.request.GetMemberSignDetailReq
import com.quatetix.qingbeisen.http.request.GetMessageReq
import com.quatetix.qingbeisen.http.request.GetOrderInfoReq
import com.quatetix.qingbeisen.http.request.GetOrderListReq
import com.quatetix.qingbeisen.http.request.GetPayTypeListReq
import com.quatetix.qingbeisen.http.request.GetProfessorByIdReq
import com.quatetix.qingbeisen.http.request.GetProfessorPageReq
import com.quatetix.qingbeisen.http.request.GetSubjectInfoPageReq
import com.quatetix.qingbeisen.http.request.GetTopArticleByCodeReq
import com.quatetix.qingbeisen.http.request.ModifyOrderApplyMemberReq
import com.quatetix.qingbeisen.http.request.PayforReq
import com.quatetix.qingbeisen.http.request.PwdLoginReq
import com.quatetix.qingbeisen.http.request.QueryMiniQrCodeReq
import com.quatetix.qingbeisen.http.request.QueryNfrProductByIdReq
import com.quatetix.qingbeisen.http.request.QueryNfrProductPageReq
import com.quatetix.qingbeisen.http.request.RegisterReq
import com.quatetix.qingbeisen.http.request.UpdateMemberReq
import com.quatetix.qingbeisen.http.response.AddMemberSignRes
import com.quatetix.qingbeisen.http.response.CreateOrderRes
import com.quatetix.qingbeisen.http.response.FilesListRes
import com.quatetix.qingbeisen.http.response.GetAccountRecordPageRes
import com.quatetix.qingbeisen.http.response.GetAccountRes
import com.quatetix.qingbeisen.http.response.GetInfoRes
import com.quatetix.qingbeisen.http.response.GetPayTypeListRes
import com.quatetix.qingbeisen.http.response.GetProductSortListRes
import com.quatetix.qingbeisen.http.response.GetProfessorPageRes
import com.quatetix.qingbeisen.http.response.GetRealNameByMemberNoRes
import com.quatetix.qingbeisen.http.response.GetSubjectInfoByIdRes
import com.quatetix.qingbeisen.http.response.GetWebSiteInfoRes
import com.quatetix.qingbeisen.http.response.ListRes
import com.quatetix.qingbeisen.http.response.LoginRes
import com.quatetix.qingbeisen.http.response.PayforResp
import com.quatetix.qingbeisen.http.response.QueryMiniQrCodeRes
import com.quatetix.qingbeisen.http.response.SignDetailRes
import com.quatetix.qingbeisen.http.response.ValueRes
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

/**
 * API 接口服务
 */
interface APIService {
    /**
     * 获取系统信息
     */
    @POST("system/getInfo.do")
    suspend fun getInfo(@Body req: BaseReq = BaseReq()): ApiResponse<GetInfoRes?>

    /**
     * 重置密码
     */
    @POST("member/basic/forgetPassword.do")
    suspend fun forgetPassword(@Body req: ForgetPasswordReq): ApiResponse<*>

    /**
     * 验证码登录
     */
    @POST("login.do")
    suspend fun codeLogin(@Body req: CodeLoginReq): ApiResponse<LoginRes?>

    /**
     * 注册
     */
    @POST("register.do")
    suspend fun register(@Body req: RegisterReq): ApiResponse<ValueRes?>

    /**
     * 密码登录
     */
    @POST("login.do")
    suspend fun pwdLogin(@Body req: PwdLoginReq): ApiResponse<LoginRes?>

    /**
     * 发送验证码
     */
    @POST("getMessage.do")
    suspend fun getMessage(@Body req: GetMessageReq): ApiResponse<ValueRes?>

    /**
     * 获取用户基本信息
     */
    @POST("member/basic/getMemberInfo.do")
    suspend fun getMemberInfo(@Body req: BaseMemberReq = BaseMemberReq()): ApiResponse<LoginRes?>

    /**
     * 修改用户信息
     */
    @POST("member/basic/updateMember.do")
    suspend fun updateMember(@Body req: UpdateMemberReq): ApiResponse<ValueRes?>

    /**
     * 获取实名认证信息
     */
    @POST("member/realName/getRealNameByMemberNo.do")
    suspend fun getRealNameByMemberNo(@Body req: BaseMemberReq = BaseMemberReq()): ApiResponse<GetRealNameByMemberNoRes?>

    /**
     * 新增实名认证信息
     */
    @POST("member/realName/addRealName.do")
    suspend fun addRealName(@Body req: AddRealNameReq): ApiResponse<ValueRes?>

    /**
     * 修改实名认证信息
     */
    @POST("member/realName/updateRealName.do")
    suspend fun updateRealName(@Body req: AddRealNameReq): ApiResponse<ValueRes?>

    /**
     * 获取课程类型列表
     */
    @POST("subject/info/getSubjectTypeList.do")
    suspend fun getSubjectTypeList(@Body req: BaseReq = BaseReq()): ApiResponse<List<ChildNodeEntity>?>

    /**
     * 获取产品类型列表
     */
    @POST("nfr/productSort/getProductSortList.do")
    suspend fun getProductSortList(@Body req: BaseReq = BaseReq()): ApiResponse<GetProductSortListRes?>

    /**
     * 获取网站信息
     */
    @POST("system/article/getWebSiteInfo.do")
    suspend fun getWebSiteInfo(@Body req: BaseReq = BaseReq()): ApiResponse<GetWebSiteInfoRes?>

    /**
     * 查询小程序码
     */
    @POST("wx/service/queryMiniQrCode.do")
    suspend fun queryMiniQrCode(@Body req: QueryMiniQrCodeReq): ApiResponse<QueryMiniQrCodeRes?>

    /**
     * 获取NFR产品详情
     */
    @POST("nfr/product/queryNfrProductById.do")
    suspend fun queryNfrProductById(@Body req: QueryNfrProductByIdReq): ApiResponse<ProductDetailEntity?>

    /**
     * 获取NFR产品列表
     */
    @POST("nfr/product/queryNfrProductPage.do")
    suspend fun queryNfrProductPage(@Body req: QueryNfrProductPageReq): ApiResponse<ListRes<ProductListEntity>?>

    /**
     * 获取课程详情
     */
    @POST("subject/info/getSubjectInfoById.do")
    suspend fun getSubjectInfoById(@Body req: GetAccountMemberLogByIdReq): ApiResponse<GetSubjectInfoByIdRes?>

    /**
     * 获取付款方式列表
     */
    @POST("order/pay/getPayTypeList.do")
    suspend fun getPayTypeList(@Body req: GetPayTypeListReq): ApiResponse<GetPayTypeListRes?>

    /**
     * 创建订单
     */
    @POST("subject/order/createOrder.do")
    suspend fun createOrder(@Body req: CreateOrderReq): ApiResponse<CreateOrderRes?>

    /**
     * 获取新闻列表
     */
    @POST("system/article/getArticlePage.do")
    suspend fun getArticlePage(@Body req: GetArticlePageReq): ApiResponse<ListRes<NewsEntity>?>

    /**
     * 查询个人账户详情
     */
    @POST("order/account/getAccount.do")
    suspend fun getAccount(@Body req: GetAccountReq = GetAccountReq()): ApiResponse<GetAccountRes?>

    /**
     * 查询个人账户流水
     */
    @POST("order/account/getAccountRecordPage.do")
    suspend fun getAccountRecordPage(@Body req: GetAccountRecordPageReq): ApiResponse<GetAccountRecordPageRes?>

    /**
     * 查询教授列表
     */
    @POST("member/professor/getProfessorPage.do")
    suspend fun getProfessorPage(@Body req: GetProfessorPageReq): ApiResponse<GetProfessorPageRes?>

    /**
     * 课程信息列表
     */
    @POST("subject/info/getSubjectInfoPage.do")
    suspend fun getSubjectInfoPage(@Body req: GetSubjectInfoPageReq): ApiResponse<ListRes<StudyListEntity>?>

    /**
     * 收货地址列表
     */
    @POST("member/address/getMemberAddressPage.do")
    suspend fun getMemberAddressPage(@Body req: GetMemberAddressReq): ApiResponse<ListRes<AddressEntity>?>

    /**
     * 新增收货地址
     */
    @POST("member/address/addMemberAddress.do")
    suspend fun addMemberAddress(@Body req: AddMemberAddressReq): ApiResponse<ValueRes?>

    /**
     * 编辑收货地址
     */
    @POST("member/address/updateMemberAddress.do")
    suspend fun updateMemberAddress(@Body req: AddMemberAddressReq): ApiResponse<ValueRes?>

    /**
     * 获取收货地址详情
     */
    @POST("member/address/getMemberAddressById.do")
    suspend fun getMemberAddressById(@Body req: GetMemberAddressByIdReq): ApiResponse<AddressEntity?>

    /**
     * 删除收货地址
     */
    @POST("member/address/deleteMemberAddress.do")
    suspend fun deleteMemberAddress(@Body req: DeleteMemberAddressReq): ApiResponse<ValueRes?>

    /**
     * 查询url的签名
     */
    @POST("https://files.learning.example/file-manager/file/getFileSign")
    suspend fun getFileSign(@Body req: GetFileSignReq): ApiResponse<String?>

    /**
     * 新增反馈意见
     */
    @POST("member/feedback/addFeedback.do")
    suspend fun addFeedback(@Body req: AddFeedbackReq): ApiResponse<*>

    /**
     * 反馈意见类型列表
     */
    @POST("member/feedback/getFeedBackType.do")
    suspend fun getFeedBackType(@Body req: GetFeedBackTypeReq = GetFeedBackTypeReq()): ApiResponse<ListRes<FeedBackTypeEntity>?>

    /**
     * 文件上传
     */
    @Multipart
    @POST("https://files.learning.example/file-manager/file/uploadFiles")
    suspend fun uploadFiles(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): FilesListRes

    /**
     * 根据编码获取置顶文章
     */
    @POST("system/article/getTopArticleByCode.do")
    suspend fun getTopArticleByCode(@Body req: GetTopArticleByCodeReq): ApiResponse<NewsEntity?>

    /**
     * 获取新闻详情
     */
    @POST("system/article/getArticleById.do")
    suspend fun getArticleById(@Body req: GetArticleByIdReq): ApiResponse<NewsEntity?>

    /**
     * 退出登录
     */
    @POST("member/loginOut.do")
    suspend fun logout(@Body req: BaseMemberReq = BaseMemberReq()): ApiResponse<*>

    /**
     * 查看教授详情
     */
    @POST("member/professor/getProfessorById.do")
    suspend fun getProfessorById(@Body req: GetProfessorByIdReq): ApiResponse<ProfessorEntity?>

    /**
     * 获取订单列表
     */
    @POST("subject/order/getOrderList.do")
    suspend fun getOrderList(@Body req: GetOrderListReq): ApiResponse<ListRes<OrderListEntity>?>

    /**
     * 取消订单
     */
    @POST("subject/order/cancelSubjectOrder.do")
    suspend fun cancelSubjectOrder(@Body req: CancelSubjectOrderReq): ApiResponse<*>

    /**
     * 删除订单
     */
    @POST("subject/order/deleteSubjectOrder.do")
    suspend fun deleteSubjectOrder(@Body req: CancelSubjectOrderReq): ApiResponse<*>

    /**
     * 查询订单详情
     */
    @POST("subject/order/getOrderInfo.do")
    suspend fun getOrderInfo(@Body req: GetOrderInfoReq): ApiResponse<OrderInfoEntity?>

    /**
     * 退款
     */
    @POST("subject/order/returnSubjectOrder.do")
    suspend fun returnSubjectOrder(@Body req: CancelSubjectOrderReq): ApiResponse<*>

    /**
     * 获取账户成员记录列表
     */
    @POST("order/member/getAccountMemberLogPage.do")
    suspend fun getAccountMemberLogPage(@Body req: GetAccountMemberLogPageReq): ApiResponse<ListRes<PersonEntity>?>


    /**
     * 获取账户成员记录详情
     */
    @POST("order/member/getAccountMemberLogById.do")
    suspend fun getAccountMemberLogById(@Body req: GetAccountMemberLogByIdReq): ApiResponse<PersonEntity?>

    /**
     * 删除账户成员记录
     */
    @POST("order/member/deleteAccountMemberLog.do")
    suspend fun deleteAccountMemberLog(@Body req: DeleteAccountMemberLogReq): ApiResponse<ValueRes?>

    /**
     * 添加账户成员记录
     */
    @POST("order/member/addAccountMemberLog.do")
    suspend fun addAccountMemberLog(@Body req: AddAccountMemberLogReq): ApiResponse<ValueRes?>

    /**
     * 修改账户成员记录
     */
    @POST("order/member/updateAccountMemberLog.do")
    suspend fun updateAccountMemberLog(@Body req: AddAccountMemberLogReq): ApiResponse<ValueRes?>

    /**
     * 支付
     */
    @POST("order/pay/payfor.do")
    suspend fun pay(@Body req: PayforReq): ApiResponse<PayforResp?>

    /**
     * 获取发票列表
     */
    @POST("member/invoice/getMemberInvoiceByMemberNo.do")
    suspend fun getMemberInvoiceByMemberNo(@Body req: GetMemberInvoiceByMemberNoReq): ApiResponse<ListRes<InvoiceListEntity>?>

    /**
     * 添加发票
     */
    @POST("member/invoice/addMemberInvoice.do")
    suspend fun addMemberInvoice(@Body req: AddMemberInvoiceReq): ApiResponse<*>

    /**
     * 编辑发票
     */
    @POST("member/invoice/updateMemberInvoice.do")
    suspend fun updateMemberInvoice(@Body req: AddMemberInvoiceReq): ApiResponse<*>

    /**
     * 删除发票
     */
    @POST("member/invoice/deleteMemberInvoice.do")
    suspend fun deleteMemberInvoice(@Body req: GetMemberInvoiceByIdReq): ApiResponse<*>

    /**
     * 获取发票详情
     */
    @POST("member/invoice/getMemberInvoiceById.do")
    suspend fun getMemberInvoiceById(@Body req: GetMemberInvoiceByIdReq): ApiResponse<InvoiceDetailEntity?>

    /**
     * 添加发票记录
     */
    @POST("member/invoiceLog/addMemberInvoiceLog.do")
    suspend fun addMemberInvoiceLog(@Body req: AddMemberInvoiceLogReq): ApiResponse<ValueRes?>

    /**
     * 查询签到详情
     */
    @POST("member/sign/getMemberSignDetail.do")
    suspend fun getMemberSignDetail(@Body req: GetMemberSignDetailReq): ApiResponse<SignDetailRes?>

    /**
     * 添加用户签到
     */
    @POST("member/sign/addMemberSign.do")
    suspend fun addMemberSign(@Body req: AddMemberSignReq = AddMemberSignReq()): ApiResponse<AddMemberSignRes?>

    /**
     * 发票日志列表
     */
    @POST("member/invoiceLog/getMemberInvoiceLogPage.do")
    suspend fun getMemberInvoiceLogPage(@Body req: GetMemberInvoiceLogPageReq): ApiResponse<ListRes<GetMemberInvoiceLogPageEntity>?>

    /**
     * 修改订单报名人
     */
    @POST("subject/order/modifyOrderApplyMember.do")
    suspend fun modifyOrderApplyMember(@Body req: ModifyOrderApplyMemberReq): ApiResponse<*>
}
