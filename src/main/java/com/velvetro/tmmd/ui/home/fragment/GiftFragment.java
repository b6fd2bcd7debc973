/*
 * Shows one page of gifts in a four-column grid and keeps the chosen gift in step with other gift
 * pages. A tap marks the tapped GiftModel chosen and every other item in this page's list
 * unchosen, reports it through BackListener, then posts a GiftRefreshMode carrying this page's
 * type on EventBus. Each registered GiftFragment gets that event in refresh, and those with a
 * different type clear every choice in their own list.
 */
package com.velvetro.tmmd.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvetro.tmmd.R;
import com.velvetro.tmmd.base.BaseFragment;
import com.velvetro.tmmd.ui.home.adapter.GiftAdapter;
import com.tencent.qcloud.tim.uikit.component.gift.GiftModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    GiftAdapter adapter;
    /**
     * Tells this page's events apart from other pages'; the default is 0.
     */
    private int type = 0;
    private List<GiftModel> list;
    private BackListener listener;

    public interface BackListener {
        void back(GiftModel giftModel);
    }

    /**
     * Constructor used to build a real page: the type for the events, the gifts to show and the
     * listener that receives a tapped gift.
     */
    public GiftFragment(int type, List<GiftModel> list, BackListener listener) {
        this.type = type;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Leaves type at 0 and list and listener unset.
     */
    public GiftFragment() {

    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new GiftAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GiftModel item = GiftFragment.this.adapter.getItem(position);
                if (item == null) return;
                // Compares by reference, so only the very object from the list is marked chosen.
                // For example, tapping position 2 sets list item 2 to true and all others to
                // false.
                for (GiftModel temp : list) {
                    if (item == temp) {
                        temp.setChooseType(true);
                    } else {
                        temp.setChooseType(false);
                    }
                }
                listener.back(item);
                GiftFragment.this.adapter.notifyDataSetChanged();
                // let the other gift pages clear their selection
                EventBus.getDefault().post(new GiftRefreshMode(type));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(GiftRefreshMode mode) {
        // The same type is skipped so the page that posted keeps its new choice; two pages built
        // with the same type would not clear each other.
        if (mode.type != type) {
            for (GiftModel temp : list) {
                temp.setChooseType(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.layout_gift_fragment;
    }

    @Override
    protected void initData() {

    }

    /**
     * An inner, non-static class, so an instance needs an enclosing GiftFragment; it carries the
     * type of the page where the tap happened.
     */
    public class GiftRefreshMode {
        int type = 0;

        public GiftRefreshMode(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
