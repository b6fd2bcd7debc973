/*
 * Holds the endpoint addresses the app uses, as public static final String constants grouped by
 * area: login and registration, profile and albums, diary, invitations, travel, follows, messages,
 * orders and gifts. Almost every value is built by appending a path to HOST, so one base address
 * feeds nearly all of them. Each value is a compile-time constant expression, so the Java compiler
 * copies the finished string into every class that reads it; after changing HOST or a path,
 * recompile the classes that use it, or they keep the old text. The class has no methods and no
 * mutable state, so callers need no call order. The one exception, addSource, is a complete
 * literal address that does not change when HOST does.
 */
package com.velvetro.tmmd.api;

/**
 * 应用管理地址
 */

public class URLConfig {


    public static final String HOST = "https://api.service.example/";

    /**
     * Address that ends right after "id=", so it is never a complete URL on its own: the caller
     * appends the news item's id. For id 42, the address ends in "info.html?id=42". Nothing here
     * encodes the appended text, so the id must already be in a form that is valid inside a query
     * string.
     */
    public static final String WEBNEWS = HOST + "/web/news/info.html?id=";

    public static final String user_agreement = HOST + "web/agreement.html";

    public static final String user_vip = HOST + "web/vip.html";

    public static final String user_privacy = HOST + "web/privacy.html";

    // 获取验证码
    public static final String PHONESENDMSG = HOST + "/app/common/phoneSendMsg";

    //校验验证码
    public static final String VERIFICATIONCODE = HOST + "/app/common/checkCode";

    // 注册前校验
    public static final String REGISTERCODE = HOST + "/app/common/registerSendMsg";

    // 注册
    public static final String REGISTER = HOST + "/app/user/register";

    //  登录凭证
    public static final String LOGININFO = HOST + "/app/user/loginInfo";

    // openId校验
    public static final String OPENIDVALID = HOST + "/app/user/openIdValid";

    // 应用升级
    public static final String UPDATABLE = HOST + "/app/system/appVersion";

    // 用户信息同步
    public static final String USERINFO = HOST + "/app/user/userInfo";

    // 获取用户信息
    public static final String PERSONALINFO = HOST + "/app/personal/info";

    // 根据用户UID获取用户信息
    public static final String FINDBYUID = HOST + "/app/personal/findByUid";

    // 修改用户信息
    public static final String UPDATEUSER = HOST + "/app/personal/updateUser";

    // 头像上传，人像比对验证
    public static final String UPDATEHEADIMG = HOST + "/app/personal/updateHeadImg";

    // 新增相册
    public static final String ADDALBUM = HOST + "/app/personal/addAlBum";

    // 修改相册
    public static final String EDITALBUM = HOST + "/app/personal/editAlBum";

    // 删除相册
    public static final String DELALBUM = HOST + "/app/personal/delAlBum";

    // 获取oss上传秘钥
    public static final String UP_OSS = HOST + "/app/common/stsByOss";

    // 实名认证接口
    public static final String IDENTITYAUTH = HOST + "/app/user/identityAuth";

    // 活体照片快照上传
    public static final String PHOTOSNAP = HOST + "/app/user/photoSnap";

    // 照片恢复
    public static final String PHOTORECOVERY = HOST + "/app/user/photoRecovery";

    // 验证码校验
    public static final String codeValid = HOST + "/app/user/codeValid";

    // 帮助中心-问题列表
    public static final String PROBLEM = HOST + "/app/common/problem";

    // 举报分类列表
    public static final String REPORTCLASS = HOST + "/app/report/reportClass";

    // 添加举报
    public static final String ADDRECORD = HOST + "/app/report/addRecord";

    // 邀请记录
    public static final String INVITATION = HOST + "/app/common/invitation";

    // 邀请收益
    public static final String INVITATIONGAIN = HOST + "/app/common/invitationGain";

    // 用户邀请
    public static final String USERINVITATION = HOST + "/app/user/invitation";

    // 查询我的可约人员
    public static final String INVITEUSERLIST = HOST + "/app/invite/inviteUserList";

    // 添加邀请对象记录
    public static final String ADDINVITEUSER = HOST + "/app/invite/addInviteUser";

    // 邀请对象点赞
    public static final String INVITELOVE = HOST + "/app/invite/love";

    // App退出登录
    public static final String LOGINOUT = HOST + "/app/user/loginOut";

    //友盟推送
    public static final String BINDDEVICEID = HOST + "/app/user/bindDeviceId";





    // 青春日记列表
    public static final String DIARY_LIST = HOST + "/app/diary/diaryList";

    // 新增日记
    public static final String RELEASE = HOST + "/app/diary/release";

    // 删除日记
    public static final String DELDIARY = HOST + "/app/diary/delDiary";

    // 青春日记详情
    public static final String DIARYALONE = HOST + "/app/diary/diaryAlone";

    // 点赞
    public static final String LOVE = HOST + "/app/diary/love";

    // 青春日记评价列表
    public static final String EVALUATELIST = HOST + "/app/diary/evaluateList";

    // 添加日记评价
    public static final String EVALUATE = HOST + "/app/diary/evaluate";

    // 续费会员
    public static final String BILLRELEASERIJI = HOST + "/app/diary/billRelease";

    // 标签列表
    public static final String LABELLIST = HOST + "/app/label/labelList";

    // 设置停止接待
    public static final String SETDETAILS = HOST + "/app/setting/setDetails";

    // 是否隐身
    public static final String INVISIBLE = HOST + "/app/setting/invisible";

    // 邀请主题列表
    public static final String THEMELIST = HOST + "/app/invite/themeList";

    // 我的邀请列表
    public static final String INVITELIST = HOST + "/app/invite/inviteList";

    // 发布邀请
    public static final String INVITERELEASE = HOST + "/app/invite/release";

    // 续费会员
    public static final String BILLRELEASE = HOST + "/app/invite/billRelease";

    // 邀请通知开关
    public static final String PUSH = HOST + "/app/setting/push";

    // 关闭邀请
    public static final String ENDINVITE = HOST + "/app/invite/endInvite";

    // 删除邀请
    public static final String DELINVITE = HOST + "/app/invite/delInvite";

    // 同游列表
    public static final String TRAVELBILLIST = HOST + "/app/travel/travelList";

    // 发布同游
    public static final String TRAVELRELEASE = HOST + "/app/travel/release";

    // 同游续费
    public static final String TRAVELBILLRELEASE = HOST + "/app/travel/billRelease";

    // 同游详情
    public static final String TRAVELALONE = HOST + "/app/travel/travelAlone";

    // 同游可约人员
    public static final String TRAVELUSERLIST = HOST + "/app/travel/travelUserList";

    // 添加同游对象
    public static final String ADDTRAVELUSER = HOST + "/app/travel/addTravelUser";

    // 结束同游
    public static final String ENDTRAVEL = HOST + "/app/travel/endTravel";

    // 删除同游
    public static final String DELTRAVEL = HOST + "/app/travel/delTravel";

    // 热门重逢
    public static final String LIST = HOST + "/app/home/list";

    // 幸运转盘
    public static final String CAROUSELLIST = HOST + "/app/home/carouselList";

    // 查询我的联系人列表
    public static final String APPLYMSG = HOST + "/app/notice/applyMsg";

    // 同意电话接通
    public static final String APPLYCONTACT = HOST + "/app/user/applyContact";

    // 互动消息
    public static final String INTERACTIONMSG = HOST + "/app/notice/interactionMsg";

    // 收藏与关注
    public static final String FOCUSSTATUS = HOST + "/app/follow/focusStatus";

    // 收藏与关注
    public static final String FOCUSUSER = HOST + "/app/follow/focusUser";

    // 关注列表
    public static final String FOLLOWLIST = HOST + "/app/follow/list";

    // 粉丝
    public static final String FOLLOWFANS = HOST + "/app/follow/fans";

    // 关注数量
    public static final String FOLLOWFOCUSCOUNT = HOST + "/app/follow/focusCount";

    // 访客列表
    public static final String VISITORLIST = HOST + "/app/visitor/list";

    // 申请看微信
    public static final String BEGINCHAT = HOST + "/app/user/beginChat";

    // 关于邀请页面详情
    public static final String INVITEALONE = HOST + "/app/invite/inviteAlone";

    // 申请接通电话
    public static final String APPLYINFO = HOST + "/app/user/applyInfo";

    // 用户评价
    public static final String USEREVALUATE = HOST + "/app/user/evaluate";

    // 青春问答列表
    public static final String QUESTIONLIST = HOST + "/app/news/questionList";

    // 获取OSS临时秘钥
    public static final String ossSts = HOST + "/app/common/ossSts";

    // （总盈利）充值V币
    public static final String COINLIST = HOST + "/app/order/coinList";

    // 账单列表
    public static final String BILLLIST = HOST + "/app/bill/list";

    // 可转余额
    public static final String billList = HOST + "/app/order/billList";

    // 创建订单
    public static final String CREATEORDER = HOST + "/app/order/createOrder";

    // 会员列表
    public static final String LISTMEMBER = HOST + "/app/member/list";

    // 开通会员
    public static final String JOINMEMBER = HOST + "/app/member/joinMember";

    // 通知列表
    public static final String NOTICE = HOST + "/app/notice/list";

    // 用户评论
    public static final String EVALUATEMSG = HOST + "/app/notice/evaluateMsg";

    // 清空评论
    public static final String READNUM = HOST + "/app/notice/readNum";

    // 系统消息
    public static final String SYSMSG = HOST + "/app/notice/sysMsg";

    // 邀请已读未读
    public static final String APPLYHANDLE = HOST + "/app/notice/applyHandle";

    // 禁言警告
    public static final String PROHIBIT = HOST + "/app/notice/prohibit";

    // 封号列表
    public static final String BLACKUSERLIST = HOST + "/app/report/blackUserList";

    // 快捷申诉
    public static final String APPEAL = HOST + "/app/notice/appeal";

    // 日记标签
    public static final String DIARY_LABEL = HOST + "/app/diary/diaryLabel";

    // 添加日记标签
    public static final String ADD_DIARY_LABEL = HOST + "/app/diary/addDiaryLabel";

    // 看页面展示的评价内容
    public static final String SHOWEVALUATE = HOST + "/app/user/showEvaluate";

    // 活体添加
    public static final String FACEAUTH = HOST + "/app/user/faceAuth";

    // 更换手机号发送验证码
    public static final String EDITPHONE = HOST + "/app/personal/editPhone";




    // 添加反馈类型
    public static final String ADD_LIKE_TRAITS = HOST + "/app/quality/addQualityLike";

    // 标签列表
    public static final String GET_TRAITS_LIST = HOST + "/app/quality/findQualityList";

    // 标签点赞接口
    public static final String LIKE_TRAITS = HOST + "/app/quality/qualityLike";

    // 获取用户点赞标签状态
    public static final String GET_LIKE_TRAITS_STATUS = HOST + "/app/quality/qualityStatus";

    // 点赞列表
    public static final String GET_LIKE_TRAITS_USER_LIST = HOST + "/app/quality/userList";

    // 发布标签动态
    public static final String saveQualityDynamic = HOST + "/app/qualityDynamic/saveQualityDynamic";

    // 用户当前所有标签动态
    public static final String selectQualityDynamicListById = HOST + "/app/qualityDynamic/selectQualityDynamicListById";

    // 查询用户不同标签动态
    public static final String GET_USER_TRAITS_DETAIL = HOST + "/app/qualityDynamic/selectQualityDynamicById";

    // 标签动态点赞
    public static final String DIAN_ZAN_TRAITS = HOST + "/app/qualityDynamic/saveQualityDynamicLikeRecordsInfo";

    // 动态视频评价
    public static final String VIDEO_CALL_COMMENT = HOST + "/app/message/evaluate";

    // 获取用户审核页面内容
    public static final String GET_WAIT_CHECK_INFO = HOST + "/app/userExamine/findUserExamine";

    // 删除标签动态
    public static final String DELETE_TRAITS = HOST + "/app/qualityDynamic/deleteQualityDynamic";


    // 获取用户提交状态
    public static final String GET_IM_STATE = HOST + "/app/user/getState";

    // 获取笑话
    public static final String GET_JOKE = HOST + "/app/system/joke";





    //  验证码登录
    public static final String loginSend = HOST + "/app/common/loginSend";

    //  同意前确认
    public static final String seePhone = HOST + "/app/home/seePhone";

    //  同意电话接通
    public static final String applyPhone = HOST + "/app/home/applyPhone";


    //绑定微信和手机号
    public static final String editPhone = HOST + "/app/user/editPhone";

    //  账号注销
    public static final String cancelAccount = HOST + "/app/user/cancelAccount";

    //  删除相册
    public static final String delAlbum = HOST + "/app/personCenter/delAlbum";

    //  播放视频
    public static final String playVideo = HOST + "/app/home/playVideo";

    //  添加封面
    public static final String faceUrl = HOST + "/app/personCenter/faceUrl";

    //  购买会员
    public static final String joinMember = HOST + "/app/order/joinMember";


    //  微信授权登录
    public static final String authLogin = HOST + "/app/user/authLogin";

    //  手机号登录
    public static final String login = HOST + "/app/user/login";

    //  手机号注册
    public static final String register = HOST + "/app/user/register";

    //  退出登录
    public static final String loginOut = HOST + "/app/user/loginOut";

    //  发动态
    public static final String publishDynamic = HOST + "/app/dynamic/publishDynamic";

    //  动态列表
    public static final String dynamicList = HOST + "/app/dynamic/dynamicList";

    //  个人动态
    public static final String dynamicSelf = HOST + "/app/dynamic/dynamicSelf";

    //动态详情
    public static final String dynamicAlone = HOST + "/app/dynamic/dynamicAlone";

    //动态评论
    public static final String evaluate = HOST + "/app/dynamic/evaluate";

    //动态评论列表
    public static final String evaluateList = HOST + "/app/dynamic/evaluateList";


    //  删除自己的动态
    public static final String delDynamic = HOST + "/app/dynamic/delDynamic";




    // 首页信息
    public static final String home = HOST + "/app/home/home";

    // 信息用户数量
    public static final String userCount = HOST + "/app/home/userCount";

    // 打招呼
    public static final String sayHello = HOST + "/app/home/sayHello";

    // 获取用户信息
    public static final String userDetails = HOST + "/app/home/userDetails";

    // 获取性别对比字段
    public static final String sexView = HOST + "/app/common/sexView";

    // 获取系统数据
    public static final String news = HOST + "/app/common/news";

    // 资源
    public static final String source = HOST + "/app/common/source";


    // 设置考虑同意
    public static final String agreeSee = HOST + "/app/personCenter/agreeSee";

    // 清除历史访客
    public static final String clearVisit = HOST + "/app/personCenter/clearVisit";

    // 个人中心
    public static final String userCenter = HOST + "/app/personCenter/userCenter";

    // 个人中心用户信息
    public static final String userInfo = HOST + "/app/personCenter/userInfo";

    // 黑名单列表
    public static final String blackList = HOST + "/app/system/blackList";

    // 加入黑名单
    public static final String black = HOST + "/app/system/black";

    // 添加黑名单
    public static final String addBlack = HOST + "/app/system/addBlack";

    // 删除黑名单
    public static final String delBlack = HOST + "/app/system/delBlack";

    // 举报
    public static final String report = HOST + "/app/system/report";

    //  禁言处理
    public static final String videoControl = HOST + "/app/system/videoControl";

    // 聊天消息
    public static final String messageList = HOST + "/app/message/list";

    // 系统信息
    public static final String messageSys = HOST + "/app/message/sys";

    // 邀约信息
    public static final String messageHello = HOST + "/app/message/hello";

    // 申请信息
    public static final String messageApply = HOST + "/app/message/apply";

    // 动态消息
    public static final String messageDynamic = HOST + "/app/message/dynamic";

    // 申请信息
    public static final String messageInvite = HOST + "/app/message/invite";

    // 状态变更
    public static final String readMessage = HOST + "/app/message/readMessage";

    // 清空消息
    public static final String clearMesage = HOST + "/app/message/empty";





    // 预约同意
    public static final String operation = HOST + "/app/invite/operation";

    // 我的邀约
    public static final String inviteList = HOST + "/app/invite/inviteList";

    // 邀约对象
    public static final String inviteTarget = HOST + "/app/invite/inviteTarget";

    // 发布邀约
    public static final String inviteUser = HOST + "/app/invite/inviteUser";

    // 发布邀约
    public static final String publishInvite = HOST + "/app/invite/publishInvite";

    // 邀约详情
    public static final String inviteAlone = HOST + "/app/invite/inviteAlone";

    // 邀约可约人员
    public static final String inviteUserList = HOST + "/app/invite/inviteUserList";

    // 我的邀约详情
    public static final String invite_inviteSelf = HOST + "/app/invite/inviteSelf";
    // 邀约取消
    public static final String invite_delInvite = HOST + "/app/invite/delInvite";

    // 视频认证
    public static final String videoAuth = HOST + "/app/personCenter/videoAuth";


    // 添加视频认证
    public static final String addVideoAuth = HOST + "/app/personal/addVideoAuth";

    // 汽车认证
    public static final String carAuth = HOST + "/app/personCenter/carAuth";



    // 发布同游
    public static final String publishTravel = HOST + "/app/travel/publishTravel";

    // 同游详情
    public static final String travel_inviteSelf = HOST + "/app/travel/inviteSelf";

    // 同游详情
    public static final String travelAlone = HOST + "/app/travel/travelAlone";

    // 同游取消
    public static final String travel_delTravel = HOST + "/app/travel/delTravel";

    // 同游列表
    public static final String travelList = HOST + "/app/travel/travelList";

    // 相册
    public static final String userAlbum = HOST + "/app/personCenter/userAlbum";

    // 添加相册
    public static final String addAlbum = HOST + "/app/personCenter/addAlbum";

    // 访客
    public static final String visitList = HOST + "/app/personCenter/visitList";

    // 关注
    public static final String follow = HOST + "/app/userFollow/follow";

    // 关注列表
    public static final String followList = HOST + "/app/userFollow/followList";

    // 头像
    public static final String headImg = HOST + "/app/user/headImg";

    // 意见反馈
    public static final String requirement = HOST + "/app/common/requirement";

    // 上传日志
    public static final String userCache = HOST + "/app/user/userCache";

    // 通话记录
    public static final String addSource = "https://203.0.113.10:8085/api/addSource";

    // 是否购买员
    public static final String isGift = HOST + "/app/message/isGift";

    // 修改用户信息
    public static final String modifyUser = HOST + "/app/user/modifyUser";

    // 金额列表
    public static final String moneyList = HOST + "/app/order/moneyList";

    // 兑换
    public static final String exchange = HOST + "/app/order/exchange";

    // 提现
    public static final String withdraw = HOST + "/app/order/trans";

    // 会员列表
    public static final String memberList = HOST + "/app/order/memberList";

    // 金币数量
    public static final String coinNum = HOST + "/app/personCenter/coinNum";

    // 礼物列表
    public static final String giftList = HOST + "/app/gift/list";

    // 赠送礼物
    public static final String giveGift = HOST + "/app/gift/giveGift";

    // 提现状态查询
    public static final String queryWithdrawStatus = HOST + "/app/order/moneyStatus";

    // 手机号认证
    public static final String phoneSendMsg = HOST + "/app/common/phoneSendMsg";

    // 帮助中心问题列表
    public static final String problem = HOST + "/app/system/problem";

    // 职业列表
    public static final String occupation = HOST + "/app/common/occupation";

    // 访客控制
    public static final String visitorControl = HOST + "/app/common/visitorControl";





}
