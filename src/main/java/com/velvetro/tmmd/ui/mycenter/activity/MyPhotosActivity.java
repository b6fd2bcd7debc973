/*
 * Receives a copy of the album list in the "list" extra and shows it three photos per row. A tap
 * collects the URLs of the photos currently held, in grid order, and opens the photo dialog at the
 * tapped position. With type 1, a long press asks for confirmation before deleting. The photo
 * leaves the grid only after the server accepts, and an "Update" event is then posted.
 */
package com.velvetro.tmmd.ui.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseActivity;
import com.velvetro.tmmd.base.OkGoBase;
import com.velvetro.tmmd.ui.mycenter.model.BeanImageDelete;
import com.velvetro.tmmd.ui.mycenter.model.MeModel;
import com.velvetro.tmmd.ui.mycenter.view.MyPhotosAdapter;
import com.velvetro.tmmd.util.AllUtils;
import com.velvetro.tmmd.util.ReturnUtil;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * An album in a grid (type 1 mine, 0 another user's): a tap shows the photos full screen, and in
 * my own album a long press deletes one.
 */
public class MyPhotosActivity extends BaseActivity {

    private MyPhotosAdapter adapter;

    public static void startActivity(Context context, List<MeModel.DataBean.UserAlbumBean> list, int type) {
        Intent intent = new Intent(context, MyPhotosActivity.class);
        // A null list is sent as an empty one. The list is copied into an ArrayList because the
        // extra has to be Serializable, which the List interface is not declared to be.
        intent.putExtra("list", (Serializable) new ArrayList<>(list == null ? new ArrayList<>() : list));
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_my_photos;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreateViewAfter(Bundle savedInstanceState) {
        super.onCreateViewAfter(savedInstanceState);
        // Any type other than 1, including a missing extra, opens the album read-only, with no
        // long-press listener attached.
        boolean mine = getIntent().getIntExtra("type", 0) == 1;
        setNavigationCenter(mine ? "我的相册" : "TA的相册");
        List<MeModel.DataBean.UserAlbumBean> list = (List<MeModel.DataBean.UserAlbumBean>) getIntent().getSerializableExtra("list");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MyPhotosAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The URL list is rebuilt on each tap from the adapter's current data, so after a
            // deletion the positions still line up with the URLs.
            ArrayList<String> urls = new ArrayList<>();
            for (MeModel.DataBean.UserAlbumBean bean : adapter.getData()) {
                urls.add(bean.getFileUrl());
            }
            AllUtils.showPhotoDialog(getSupportFragmentManager(), position, urls);
        });
        if (mine) {
            adapter.setOnItemLongClickListener((a, view, position) -> {
                new DefaultInfoDialog(mActivity, "删除这张照片？", "删除", true,
                        R.mipmap.icon_default_dialog_qchc, R.mipmap.icon_default_dialog_bg,
                        () -> delete(adapter.getItem(position))).show();
                // Returning true consumes the long press, so it does not also count as a tap.
                return true;
            });
        }
    }

    private void delete(MeModel.DataBean.UserAlbumBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(bean.getId()));
        showProgress();
        OkGoBase.postHeadNetInfo(mContext, "https://api.example//app/personCenter/delAlbum", map, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgress();
                ReturnUtil.isOk(mActivity, s, new ReturnUtil.IsOkCallBack() {
                    @Override
                    protected void onSuccess(String data) {
                        // The photo is found again by object rather than by the position it had
                        // when pressed, so rows removed in between do not change which one goes.
                        // If it is already gone, nothing is removed.
                        int index = adapter.getData().indexOf(bean);
                        if (index >= 0) {
                            adapter.remove(index);
                        }
                        showToast("删除成功");
                        EventBus.getDefault().post(new BeanImageDelete(0, "Update"));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgress();
                showToast("网络异常，请稍后重试");
            }
        });
    }
}
