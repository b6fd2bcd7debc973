/*
 * Customizes a chat screen. It styles the message list, draws custom messages by parsing their
 * JSON payload, wraps the default click handlers, configures the input bar, and adds a "send
 * location" action. initMap starts a location client whose listener keeps writing the latest fix
 * into static fields, and the location action reads them. Because all of this state is static, the
 * most recent customizeChatLayout call decides which context is used for image loading and
 * dialogs.
 */
package com.velvetro.tmmd.ui.news.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.velvetro.tmmd.App;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.glide.GlideLoader;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatLayoutHelper {

    /**
     * Gson target for custom message payloads; fields missing from the JSON keep these defaults.
     * type 1 selects the gift layout, name is the displayed text and link is opened on tap.
     */
    public static class CustomMessageData {
        int version = 1;
        int type = 0;
        String name = "";
        String img = "https://cloud.tencent.com/document/product/269/3794";
        String link = "";
    }

    /**
     * Picks one of three renderings: raw fallback when the payload does not parse, a gift bubble
     * for type 1, and a named link bubble for every other type.
     */
    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo msgInfo) {
            // 只处理自定义消息（类型128）
            if (msgInfo.getMsgType() != MessageInfo.MSG_TYPE_CUSTOM) {
                return;
            }

            V2TIMCustomElem customElem = msgInfo.getTimMessage().getCustomElem();
            CustomMessageData parsed = null;
            // Parse errors are swallowed on purpose so a malformed payload falls into the raw-text
            // branch instead of crashing the list. The bytes are decoded with the platform default
            // charset.
            try {
                parsed = new Gson().fromJson(new String(customElem.getData()), CustomMessageData.class);
            } catch (Exception e) {
            }
            // A final copy is needed so the anonymous click listeners below can capture the parsed
            // value.
            final CustomMessageData data = parsed;

            // Unparseable payload: the bubble shows the prefixed raw text, and a tap toasts the
            // same text.
            if (data == null) {
                View view = LayoutInflater.from(App.getInstance()).inflate(R.layout.test_custom_message_layout1, null, false);
                parent.addMessageContentView(view);
                TextView textView = view.findViewById(R.id.test_custom_message_tv);
                String text = "不支持的自定义消息：" + new String(customElem.getData());
                if (data == null) {
                    textView.setText(text);
                } else {
                    textView.setText(data.name);
                }
                view.setClickable(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data == null) {
                            ToastUtil.toastShortMessage(text);
                            return;
                        }
                        openLink(data.link);
                    }
                });
            } else if (data.type == 1) {
                //type==1，特殊类型
                View view = LayoutInflater.from(App.getInstance()).inflate(R.layout.test_custom_message_layout_gift, null, false);
                // The gift text depends on the sender: your own message says you sent the item,
                // while others' messages use the sender's nickname. The image is loaded with the
                // static mContext, so customizeChatLayout must have run first.
                parent.addMessageContentView(view);
                TextView textView = view.findViewById(R.id.text);
                ImageView imageView = view.findViewById(R.id.img);
                textView.setText(msgInfo.isSelf() ? "您赠送给对方一个" + data.name : msgInfo.getTimMessage().getNickName() + "赠送给您一个" + data.name + "，回复即可查收");
                GlideLoader.loadSrcImage(mContext, data.img, imageView);
                view.setClickable(true);
                // The empty listener makes the gift bubble consume taps without doing anything.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                // Any parsed type other than 1 shows data.name, and a tap passes data.link to
                // openLink. For example {"type":2,"name":"Offer"} displays "Offer".
                View view = LayoutInflater.from(App.getInstance()).inflate(R.layout.test_custom_message_layout1, null, false);
                parent.addMessageContentView(view);
                TextView textView = view.findViewById(R.id.test_custom_message_tv);
                String text = "不支持的自定义消息：" + new String(customElem.getData());
                if (data == null) {
                    textView.setText(text);
                } else {
                    textView.setText(data.name);
                }
                view.setClickable(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data == null) {
                            ToastUtil.toastShortMessage(text);
                            return;
                        }
                        openLink(data.link);
                    }
                });
            }
        }

        /**
         * Opens only http or https links in an external viewer. A null link or any other scheme is
         * ignored.
         */
        private static void openLink(String link) {
            if (link == null) {
                return;
            }
            Uri uri = Uri.parse(link);
            String scheme = uri.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            // Required because the activity is started from the application context, which has no
            // task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance().startActivity(intent);
        }
    }

    /**
     * Shared static state: mContext is replaced by each customizeChatLayout call and is read by
     * initMap, the gift image loader and the location dialog.
     */
    public static Context mContext;
    public static LocationClient mLocationClient = null;
    /**
     * One listener instance is reused and registered with each LocationClient that initMap
     * creates.
     */
    private static MyLocationListener myListener = new MyLocationListener();
    /**
     * lng and lat stay 0 and address stays null until the first accepted fix. The location action
     * treats these values as having no position yet.
     */
    static double lng, lat;
    static String address;

    /**
     * 初始化聊天页面相关界面
     */
    public static void customizeChatLayout(Context context, ChatLayout layout, String convId) {
        // Must be assigned before initMap, which reads mContext to initialize the SDK and create
        // the client.
        mContext = context;
        initMap();

        MessageLayout messageLayout = layout.getMessageLayout();
        // Colors are ARGB ints, so 0xFFeeeeee is an opaque light grey and 0x8BFFFFFF is white at
        // about 55% opacity.
        messageLayout.setBackgroundColor(0xFFeeeeee);
        messageLayout.setAvatar(R.drawable.conversation_c2c);
        messageLayout.setAvatarSize(new int[]{50, 50});
        messageLayout.setNameFontSize(12);
        messageLayout.setNameFontColor(0x8BFFFFFF);

        messageLayout.setChatContextFontSize(15);
        messageLayout.setRightChatContentFontColor(0xFFFFFFFF);
        messageLayout.setLeftChatContentFontColor(0xFF333333);

        messageLayout.setChatTimeBubble(new ColorDrawable(0x691400));
        messageLayout.setChatTimeFontSize(12);
        messageLayout.setChatTimeFontColor(0xFF999999);

        messageLayout.setTipsMessageBubble(new ColorDrawable(0));
        messageLayout.setTipsMessageFontSize(15);
        messageLayout.setTipsMessageFontColor(0xFF999999);

        messageLayout.setOnCustomMessageDrawListener(new ChatLayoutHelper.CustomMessageDraw());
        // Captured before being replaced so the wrapper can delegate to it. Long-press and avatar
        // taps run the default behavior and then show a toast.
        final MessageLayout.OnItemClickListener defaultListener = messageLayout.getOnItemClickListener();
        messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // 因为使用了自定义消息长按，所以这里将原来的长按事件传递回去
                defaultListener.onMessageLongClick(view, position, messageInfo);
                ToastUtil.toastShortMessage("demo中自定义长按item");
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // 自定义点击头像
                defaultListener.onUserIconClick(view, position, messageInfo);
                ToastUtil.toastShortMessage("demo中自定义点击头像");
            }

            @Override
            public void onDiTuClick(View view, int position, MessageInfo messageInfo) {
            }
        });

        InputLayout inputLayout = layout.getInputLayout();
        // 显示语音输入按钮
        inputLayout.disableAudioInput(false);
        // 显示表情按钮
        inputLayout.disableEmojiInput(false);
        // 显示更多按钮
        inputLayout.disableMoreInput(false);
        // 开启通话按钮
        inputLayout.enableAudioCall();
        inputLayout.enableVideoCall();
        //打开拍照
        inputLayout.disableCaptureAction(false);
        //关闭发文件
        inputLayout.disableSendFileAction(true);
        //打开发图片
        inputLayout.disableSendPhotoAction(false);
        //打开发视频
        inputLayout.disableVideoRecordAction(false);
        // 增加自定义点击事件
        InputMoreActionUnit action = new InputMoreActionUnit();
        // Adds a custom entry to the "more" panel that offers to send the current location.
        action.setIconResId(R.drawable.button_dialogue_yuehoujifen_default);
        action.setTitleId(R.string.address);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This checks only that a provider is enabled, not that a fix has arrived. With
                // services on but no fix yet, for example address null and lat 0, the tap does
                // nothing at all. Once a fix such as lat 39.9, lng 116.4 with an address exists, a
                // confirmation dialog opens.
                if (isLocServiceEnable(context)) {
                    if (address != null && lat != 0 && lng != 0) {
                        new DefaultInfoDialog(mContext, "发送当前的位置？", "发送", true,
                                R.mipmap.icon_default_dialog_fsdw,
                                R.mipmap.icon_default_dialog_bg,
                                () -> {
                                    // The static coordinates are read when the user confirms, so a
                                    // fix that arrives while the dialog is open is the one sent.
                                    layout.sendMessage(MessageInfoUtil.buildDiTuMessage(lat, lng, address), false);
                                }).show();
                    }
                } else {
                    Toast.makeText(context, "请开启定位再次尝试", Toast.LENGTH_SHORT).show();
                }

            }
        });
        inputLayout.addAction(action);
    }

    //判断定位是否启动
    public static boolean isLocServiceEnable(Context context) {
        // Returns true when either the GPS or the network provider is enabled.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGpsEnabled || isNetworkEnabled;
    }


    /**
     * Initializes the map SDK with BD09LL coordinates and replaces mLocationClient with a new
     * client that requests a fix every 6000 ms, including address and location description.
     * Results reach myListener.
     */
    public static void initMap() {

        SDKInitializer.initialize(mContext);
        SDKInitializer.setCoordType(CoordType.BD09LL);


        mLocationClient = new LocationClient(mContext);
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度

        option.setCoorType("bd09ll");//设置返回经纬度坐标类型为百度经纬度坐标

        option.setIsNeedAddress(true);//设置需要地址信息

        option.setScanSpan(6000);//设置发起定位请求的间隔，单位ms

        option.setIsNeedLocationDescribe(true);//设置需要地址描述
        option.setOpenGps(true);//设置使用gps
        option.setLocationNotify(true);//设置当GPS有效时按照固定频率输出GPS结果

        option.setIgnoreKillProcess(false);//设置stop的时候是否杀死定位进程

        option.SetIgnoreCacheException(false);

        option.setWifiCacheTimeOut(5*60*1000);//设置WiFi缓存超时时间，单位ms

        option.setEnableSimulateGps(false);//设置过滤GPS仿真结果
        option.setOpenAutoNotifyMode();//开启自动回调位置模式

        option.setOpenAutoNotifyMode(6000,1, 1);//设置自动回调位置的间隔、距离和灵敏度
        mLocationClient.setLocOption(option);
        mLocationClient.start();

    }

    /**
     * Writes each successful fix into the static lng, lat and address used by the location action.
     */
    public static class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Only GPS, network and offline results are accepted; any other location type returns
         * early and keeps the previous fix.
         */
        @Override
        public void onReceiveLocation(BDLocation location){
            //获取纬度信息
            float latitude = (float) location.getLatitude();
            //获取经度信息
            float longitude = (float) location.getLongitude();
            //获取定位精度
            float radius = location.getRadius();
            //获取坐标类型
            String coorType = location.getCoorType();
            //获取定位类型、定位错误返回码
            int errorCode = location.getLocType();
            if (errorCode != BDLocation.TypeGpsLocation && errorCode != BDLocation.TypeNetWorkLocation
                    && errorCode != BDLocation.TypeOffLineLocation) {
                return;
            }
            // Every successful fix overwrites the stored one. The value was
            // narrowed to float, so near 40 degrees the step is about 3.8e-6 degrees, roughly 0.4
            // m.
            lng = longitude;
            lat = latitude;
            // The stored address is the short location description, and this is what is sent in
            // the location message.
            address = location.getLocationDescribe();
        }
    }
}
