/*
 * A bottom-sheet DialogFragment for choosing and sending a gift. onCreateView clears each gift's
 * chosen flag, shows the coin balance and splits the gifts into pages of eight. Each page is a
 * GiftFragment whose selection callback writes the shared chosen field, and the pages go into a
 * ViewPager. The give button checks that a gift is chosen, dismisses, and then compares the parsed
 * balance with the gift's price: a short balance opens a recharge prompt, otherwise the listener
 * gets the gift. onStart pins the window to the bottom at full width.
 */
package com.velvetro.tmmd.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.qcloud.tim.uikit.component.gift.GiftModel;
import com.tencent.qcloud.tim.uikit.other.DefaultInfoDialog;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.home.fragment.GiftFragment;
import com.velvetro.tmmd.ui.mycenter.activity.CoinRechargeActivity;
import com.velvetro.tmmd.util.ReturnUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift picker at the bottom: the gifts in pages of eight (GiftFragment, one choice across the
 * pages), the user's coin balance and a way to recharge; "赠送" hands the chosen gift to the
 * listener, or asks to recharge when the balance does not cover it.
 */
public class GiftDialog extends DialogFragment {

    /**
     * Gifts per pager page; 20 gifts make pages of 8, 8 and 4.
     */
    static final int PAGE_SIZE = 8;

    private final List<GiftModel> gifts = new ArrayList<>();
    private OnGiveListener listener;
    /**
     * Context from the three-argument constructor, preferred for launching recharge; null when the
     * no-argument constructor was used, in which case requireContext is used instead.
     */
    private Context context;
    /**
     * The gift picked last on any page, written by every page's callback; null until a choice is
     * made.
     */
    private GiftModel chosen;

    /**
     * No-argument constructor for the fragment framework; gifts stay empty and the listener null.
     */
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
        // Resets each gift's chosen flag so that no item starts out marked.
        for (GiftModel gift : gifts) {
            gift.setChooseType(false);
        }
        ((TextView) view.findViewById(R.id.tv_coin)).setText(ReturnUtil.getCoinNumber(requireContext()));
        final List<Fragment> pages = new ArrayList<>();
        // Steps through the list eight at a time, and Math.min bounds the last page to the
        // remainder, e.g. indices 16 to 20 for 20 gifts; an empty list gives no pages.
        for (int i = 0; i < gifts.size(); i += PAGE_SIZE) {
            pages.add(new GiftFragment(pages.size(), gifts.subList(i, Math.min(gifts.size(), i + PAGE_SIZE)),
                    gift -> chosen = gift));
        }
        ViewPager pager = view.findViewById(R.id.vp_gift);
        // The child fragment manager ties the pages to this dialog, and only the visible page is
        // resumed.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        view.findViewById(R.id.tv_recharge).setOnClickListener(v -> {
            dismiss();
            recharge();
        });
        view.findViewById(R.id.tv_give).setOnClickListener(v -> {
            if (chosen == null) {
                ToastUtils.showShort("请选择礼物");
                return;
            }
            // Dismissed before the balance check, so both the recharge prompt and the listener run
            // after the sheet closes.
            dismiss();
            // The balance is read again at tap time; e.g. a balance of 50 against a price of 66
            // opens the recharge prompt instead of giving.
            if (coins() < chosen.getPrice()) {
                new DefaultInfoDialog(requireActivity(), "金币不足\n充值后即可赠送" + chosen.getName(), "去充值", true,
                        R.mipmap.icon_default_dialog_gift, R.mipmap.icon_default_dialog_bg, this::recharge).show();
                return;
            }
            if (listener != null) {
                listener.give(chosen);
            }
        });
        return view;
    }

    /**
     * Parses the stored coin text after trimming; text that is not an integer, such as "12.5",
     * counts as 0, so any gift with a positive price then leads to the recharge prompt.
     */
    private int coins() {
        try {
            return Integer.parseInt(ReturnUtil.getCoinNumber(requireContext()).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void recharge() {
        CoinRechargeActivity.openActivity(context != null ? context : requireContext(), CoinRechargeActivity.class, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null for a DialogFragment, so the window is looked up only when a
        // dialog exists.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface OnGiveListener {
        void give(GiftModel gift);
    }
}
