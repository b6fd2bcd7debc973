package com.velvetro.tmmd.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.component.gift.GiftModel;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.mycenter.activity.CoinRechargeActivity;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift picker at the bottom: the gifts with their prices in coins, the user's coin balance
 * and a way to recharge; "赠送" hands the chosen gift to the listener.
 */
public class GiftDialog extends DialogFragment {

    private final List<GiftModel> gifts = new ArrayList<>();
    private OnGiveListener listener;
    private Context context;

    public GiftDialog() {
    }

    public GiftDialog(Context context, List<GiftModel> gifts, OnGiveListener listener) {
        this.context = context;
        if (gifts != null) {
            this.gifts.addAll(gifts);
        }
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.my_dialog_theme1);
        if (listener == null) {
            // recreated by the system without its gifts: nothing to offer
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gift, container, false);
        for (GiftModel gift : gifts) {
            gift.setChooseType(false);
        }
        ((TextView) view.findViewById(R.id.tv_coin)).setText(ReturnUtil.getCoinNumber(requireContext()));
        RecyclerView list = view.findViewById(R.id.rv_gift);
        list.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        final GiftAdapter adapter = new GiftAdapter();
        list.setAdapter(adapter);
        view.findViewById(R.id.tv_recharge).setOnClickListener(v -> {
            dismiss();
            CoinRechargeActivity.openActivity(context != null ? context : requireContext(), CoinRechargeActivity.class, null);
        });
        view.findViewById(R.id.tv_give).setOnClickListener(v -> {
            GiftModel chosen = null;
            for (GiftModel gift : gifts) {
                if (gift.isChooseType()) {
                    chosen = gift;
                }
            }
            if (chosen == null) {
                ToastUtils.showShort("请选择礼物");
                return;
            }
            dismiss();
            if (listener != null) {
                listener.give(chosen);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_gift, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final GiftModel gift = gifts.get(position);
            View item = holder.itemView;
            Glide.with(item).load(gift.getImg()).into((ImageView) item.findViewById(R.id.iv_gift));
            ((TextView) item.findViewById(R.id.tv_gift_name)).setText(gift.getName());
            ((TextView) item.findViewById(R.id.tv_gift_price)).setText(gift.getPrice() + "金币");
            item.setBackgroundColor(gift.isChooseType() ? Color.parseColor("#FFE3EC") : Color.TRANSPARENT);
            item.setOnClickListener(v -> {
                for (GiftModel g : gifts) {
                    g.setChooseType(g == gift);
                }
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }
    }

    public interface OnGiveListener {
        void give(GiftModel gift);
    }
}
