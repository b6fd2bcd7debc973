/*
 * Drives the coin screens reached from the mine tab's wallet row, using users made in the test
 * server's store with balances set directly on them. A man's row leads to coin recharge, with
 * packages and a coin ledger. A woman's row leads to a wallet with cash, coin exchange and two
 * ledgers. Each pay attempt records an order in the server's my-center list, then ends in a cancel
 * or missing-WeChat toast, and the balance stays as set. coinRecharge holds the shared route to
 * recharge and waits until it has loaded.
 */
package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.mycenter.activity.CoinRechargeActivity;
import com.velvetro.tmmd.ui.mycenter.activity.GoldCoinActivity;
import com.velvetro.tmmd.ui.mycenter.activity.InAndOutListActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WalletActivity;
import com.velvetro.tmmd.util.ReturnUtil;

import org.junit.Test;

import java.util.Map;

/** Coins: balance, packages, buying (never paid), the ledgers and exchanging coins for cash. */
public class CoinsTest extends MineAccountBase {

    /** A man's wallet row opens coin recharge: the balance and the packages on sale. */
    private CoinRechargeActivity coinRecharge(Store.User me) {
        MainActivity main = mineTab();
        click(main, R.id.ll_qb);
        CoinRechargeActivity coins = follow(main, CoinRechargeActivity.class);
        RecyclerView list = coins.findViewById(R.id.recyclerView);
        // The balance text and the package rows both arrive after launch. Waiting until the text
        // equals the store's coinNum and the list has rows lets the tests read both directly.
        waitFor(() -> String.valueOf(me.coinNum).equals(text(coins, R.id.number)) && list.getAdapter().getItemCount() > 0);
        return coins;
    }

    @Test
    public void manSeesHisCoinsAndThePackages() {
        Store.User me = man("13900000001");
        me.coinNum = 120; // set by code: coins are never bought here
        CoinRechargeActivity coins = coinRecharge(me);

        RecyclerView list = coins.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        assertNotNull(row(list, "300金币"));
        assertNotNull(row(list, "30元"));
        // The shown balance is also stored locally and reads back through ReturnUtil as the same
        // "120".
        assertEquals("120", ReturnUtil.getCoinNumber(coins));
    }

    @Test
    public void buyingCoinsWithAlipayEndsCancelledAndUnpaid() {
        Store.User me = man("13900000002");
        CoinRechargeActivity coins = coinRecharge(me);

        click(coins, R.id.pay);
        // Paying with no package chosen is refused by the tap itself: a toast and no pay dialog.
        assertEquals("请选择购买金币类型", toast());
        assertNull(dialog());

        click(row(coins.findViewById(R.id.recyclerView), "680金币"));
        click(coins, R.id.pay);
        Dialog pay = dialog();
        // The 680-coin package is priced ¥68 in the pay dialog.
        assertEquals("¥68", text(pay.findViewById(android.R.id.content), R.id.tv_price));
        click(pay.findViewById(R.id.tv_pay)); // Alipay is the default
        waitForToast("取消支付");

        // Exactly one order is recorded: this uid, item 303, payType 2 from the Alipay default,
        // and status unpaid. The balance stays 0 in the store and on screen.
        Map<String, Object> order = server.myCenter().orders.get(0);
        assertEquals(me.uid, order.get("uid"));
        assertEquals(303, order.get("item"));
        assertEquals(2, order.get("payType"));
        assertEquals("unpaid", order.get("status"));
        assertEquals(0, me.coinNum);
        assertEquals("0", text(coins, R.id.number));
    }

    @Test
    public void buyingCoinsWithWechatFindsNoWechat() {
        Store.User me = man("13900000003");
        CoinRechargeActivity coins = coinRecharge(me);

        click(row(coins.findViewById(R.id.recyclerView), "60金币"));
        click(coins, R.id.pay);
        Dialog pay = dialog();
        click(pay.findViewById(R.id.rb_wechat));
        click(pay.findViewById(R.id.tv_pay));
        waitForToast("手机中没有安装微信客户端!");

        // Choosing WeChat records payType 1; there is still a single order, left unpaid, and no
        // coins are added.
        assertEquals(1, server.myCenter().orders.size());
        assertEquals(1, server.myCenter().orders.get(0).get("payType"));
        assertEquals("unpaid", server.myCenter().orders.get(0).get("status"));
        assertEquals(0, me.coinNum);
    }

    @Test
    public void manSeesHisCoinIncomeAndExpense() {
        Store.User me = man("13900000004");
        // earn and spend add one entry each, so the ledger below waits for exactly two rows: the
        // spend shown as "-20金币" and the earn by its label.
        me.earn(50, "活动奖励");
        me.spend(20, "赠送礼物");
        CoinRechargeActivity coins = coinRecharge(me);

        click(coins.findViewById(R.id.tv_save));
        InAndOutListActivity ledger = follow(coins, InAndOutListActivity.class);
        RecyclerView rows = ledger.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("金币明细", text(ledger, R.id.base_toolbar_title));
        assertNotNull(row(rows, "-20金币"));
        assertNotNull(row(rows, "活动奖励"));
    }

    @Test
    public void womanExchangesHerCoinsForCashAndSeesBothLedgers() {
        Store.User me = woman("13900000005");
        me.coinNum = 101; // set by code
        MainActivity main = mineTab();
        click(main, R.id.ll_qb);
        WalletActivity wallet = follow(main, WalletActivity.class);
        // The wallet shows the store's 101 coins once its data has loaded.
        waitFor(() -> "101".equals(text(wallet, R.id.tv_coin)));

        click(wallet, R.id.tv_exchange);
        GoldCoinActivity gold = follow(wallet, GoldCoinActivity.class);
        assertEquals("101", text(gold, R.id.number));
        click(gold, R.id.coin_exchange);
        Dialog confirm = dialog();
        // The confirm dialog states the trade before anything changes: 101 coins for 50 yuan.
        assertEquals("101金币可兑换50元", text(confirm.findViewById(android.R.id.content), R.id.content));
        click(confirm.findViewById(R.id.submit));
        // After confirming, all 101 coins are gone and money is 50.0, compared within 0.001 as a
        // floating value.
        waitFor(() -> "0".equals(text(gold, R.id.number)));
        assertEquals(0, me.coinNum);
        assertEquals(50.0, me.money, 0.001);

        click(wallet, R.id.tv_money_detail);
        InAndOutListActivity cash = follow(wallet, InAndOutListActivity.class);
        RecyclerView rows = cash.findViewById(R.id.recyclerView);
        // The cash ledger holds the exchange as its single row: "+50元" with the label "金币兑换".
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("收支明细", text(cash, R.id.base_toolbar_title));
        assertNotNull(row(rows, "+50元"));
        assertNotNull(row(rows, "金币兑换"));

        click(wallet, R.id.tv_coin_detail);
        // The progress dialog shows first; the ledger's dialog follows the answer.
        waitFor(() -> dialog() != null && firstList(dialog().getWindow().getDecorView()) != null);
        RecyclerView coinRows = firstList(dialog().getWindow().getDecorView());
        assertNotNull(row(coinRows, "兑换现金"));
    }

    @Test
    public void exchangeNeedsCoins() {
        // This woman has no coins set, so the exchange below must be refused.
        woman("13900000006");
        MainActivity main = mineTab();
        click(main, R.id.ll_qb);
        WalletActivity wallet = follow(main, WalletActivity.class);
        // The layout already shows "0" coins; the answer's cash reads "0.0".
        waitFor(() -> "0.0".equals(text(wallet, R.id.tv_money)));
        click(wallet, R.id.tv_exchange);
        GoldCoinActivity gold = follow(wallet, GoldCoinActivity.class);

        click(gold, R.id.coin_exchange);
        // With zero coins the tap refuses at once with a toast and opens no confirm dialog.
        assertEquals("金币不足", toast());
        assertNull(dialog());
        // Recharge from here: the packages, but the coin ledger is for men only.
        click(gold, R.id.coin_recharge);
        CoinRechargeActivity coins = follow(gold, CoinRechargeActivity.class);
        // The coin ledger button is present in the layout but not shown to her.
        assertFalse(coins.findViewById(R.id.tv_save).isShown());
    }
}
