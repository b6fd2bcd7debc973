package com.velvetro.tmmd.ui.mycenter.buiness;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.BaseEntity;
import com.velvetro.tmmd.base.HttpCallBack;
import com.velvetro.tmmd.base.IMvpModel;
import com.velvetro.tmmd.base.MsgS;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.mycenter.model.TraitsListItemBean;
import com.velvetro.tmmd.ui.mycenter.model.TraitsRecommendInfo;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Traits (特质): the catalogue and a user's owned or liked traits, liking them, and the posts
 * made about them.
 */
public class TraitsBusiness implements IMvpModel {

    private static final String HOST = "https://api.example/";

    /** The body of a successful answer. */
    private interface Parser<T> {
        T parse(String body);
    }

    /**
     * The traits of gender sex, by class: the whole catalogue, or those that userId has (owned
     * when sex is the user's gender, liked when it is the other).
     */
    public void getTraitList(BaseActivity activity, int sex, String userId, HttpCallBack<List<TraitsListItemBean.DataBean>> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("gender", String.valueOf(sex));
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        post(activity, "/app/quality/findQualityList", map, callBack,
                body -> GsonUtils.fromJson(body, TraitsListItemBean.class).getData());
    }

    /** Adds the traits I like; ids comma-separated. */
    public void addLikeTrait(BaseActivity activity, String ids, HttpCallBack<String> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("qualityIds", ids);
        post(activity, "/app/quality/addQualityLike", map, callBack, this::msg);
    }

    /** Likes (like) or unlikes a trait. */
    public void likeTraits(BaseActivity activity, String id, boolean like, HttpCallBack<String> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("qualityId", id);
        map.put("status", like ? "1" : "2");
        post(activity, "/app/quality/qualityLike", map, callBack, this::msg);
    }

    /** 1 when I like the trait, else 2. */
    public void getlikeTraitsStatus(BaseActivity activity, String id, HttpCallBack<Integer> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("qualityId", id);
        post(activity, "/app/quality/qualityStatus", map, callBack, body -> {
            String data = GsonUtils.fromJson(body, MsgS.class).getData();
            return "1".equals(data) ? 1 : 2;
        });
    }

    /**
     * One page of posts about trait id: all of them, or only userId's when given. type is the
     * screen's (1 recommended, 2 my traits, 3 another user's).
     */
    public void getTraitDynamicList(BaseActivity activity, String id, String userId, int pageNum, int type,
                                    HttpCallBack<List<TraitsRecommendInfo.DataBeanX.DataBean>> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("qualityId", id);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "10");
        map.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        post(activity, "/app/qualityDynamic/selectQualityDynamicById", map, callBack, body -> {
            TraitsRecommendInfo info = GsonUtils.fromJson(body, TraitsRecommendInfo.class);
            return info.getData() == null ? null : info.getData().getData();
        });
    }

    /** Deletes my post about a trait. */
    public void deleteTrait(BaseActivity activity, String id, HttpCallBack<String> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        post(activity, "/app/qualityDynamic/deleteQualityDynamic", map, callBack, this::msg);
    }

    private String msg(String body) {
        return GsonUtils.fromJson(body, BaseEntity.class).getMsg();
    }

    private <T> void post(final BaseActivity activity, String path, Map<String, String> map,
                          final HttpCallBack<T> callBack, final Parser<T> parser) {
        activity.showProgress();
        OkGoBase.postHeadNetInfo(activity, HOST + path, map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                activity.dismissProgress();
                ReturnUtil.isOk(activity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        callBack.onSuccess(parser.parse(data));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        callBack.onFailure(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                activity.dismissProgress();
                callBack.onFailure("网络异常，请稍后重试");
            }
        });
    }
}
