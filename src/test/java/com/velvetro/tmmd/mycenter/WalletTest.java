/*
 * Drives a signed-in woman's wallet screens against the test server's store. Helpers open the
 * wallet from the mine tab and wait until it shows the store's balance, then open the withdrawal
 * screen and wait for its progress dialog to go. One test funds her with seven gifts sent through
 * the API, withdraws 500, and checks the balance, the ledger row and the in-review state. The
 * other submits an incomplete form one step at a time, checks that each check fires in turn, and
 * checks that nothing is deducted.
 */
package com.velvetro.tmmd.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.MainActivity;
import com.velvetro.tmmd.ui.mycenter.activity.InAndOutListActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WalletActivity;
import com.velvetro.tmmd.ui.mycenter.activity.WalletCenterActivity;

import org.junit.Test;

import java.util.Map;

/** A woman's wallet: her balances, and withdrawing the cash that gifts earned her. */
public class WalletTest extends MineAccountBase {

    private WalletActivity wallet(Store.User me) {
        MainActivity main = mineTab();
        click(main, R.id.ll_qb);
        WalletActivity wallet = follow(main, WalletActivity.class);
        // The screen loads the balance itself, so this waits until its text equals String.valueOf
        // of the store's figure; with 551.88 in the store, the view must read "551.88".
        waitFor(() -> String.valueOf(me.money).equals(text(wallet, R.id.tv_money)));
        return wallet;
    }

    private WalletCenterActivity withdrawal(WalletActivity wallet) {
        click(wallet, R.id.tv_withdraw);
        WalletCenterActivity center = follow(wallet, WalletCenterActivity.class);
        // The withdrawal screen opens with a progress dialog while it loads, so callers read its
        // fields only after that dialog is gone.
        waitFor(() -> dialogGone());
        return center;
    }

    private static boolean dialogGone() {
        Dialog d = dialog();
        // True when no dialog is showing or the showing one is another kind, such as a message
        // dialog, so only a loading spinner keeps the wait going.
        return d == null || !(d instanceof android.app.ProgressDialog);
    }

    /** A man sends her a gift through the API, as his chat does. */
    private void gift(Store.User from, Store.User to, String giftId) throws Exception {
        // The API answers in JSON; a "code" of 0 counts as success, and any other answer fails the
        // test at once.
        assertTrue(postForm(from, "/app/gift/giveGift", "id", giftId, "userId", to.uid).contains("\"code\":0"));
    }

    @Test
    public void giftIncomeIsWithdrawnAndThenInReview() throws Exception {
        Store.User me = woman("13700000001");
        Store.User him = server.store.signIn(server.store.register("13700000009", 1));
        him.coinNum = 10000; // set by code
        for (int i = 0; i < 7; i++) {
            gift(him, me, "5");
        }
        // Each gift with id 5 credits her 78.84, the amount the cash ledger later shows per row,
        // so seven gifts give 7 × 78.84 = 551.88.
        assertEquals(551.88, me.money, 0.001);
        WalletActivity wallet = wallet(me);

        WalletCenterActivity center = withdrawal(wallet);
        assertEquals("551.88", text(center, R.id.number));
        type(center, R.id.edt_account, "alipay@example.com");
        type(center, R.id.edt_name, "李娜");
        RecyclerView amounts = center.findViewById(R.id.recyclerView);
        // Amounts are picked from list rows rather than typed; picking ￥500 leaves 551.88 − 500 =
        // 51.88.
        click(row(amounts, "￥500"));
        click(center, R.id.submit);
        // Submitting shows a confirmation dialog, and its button closes the withdrawal screen.
        waitFor(() -> dialog() != null && withText(dialog().getWindow().getDecorView(), "提现申请已提交\n审核人员将尽快处理") != null);
        click(dialog().findViewById(R.id.submit));
        assertTrue(center.isFinishing());

        assertEquals(51.88, me.money, 0.001);
        // The newest bill is last in the list: an outgoing entry of 500 with status 0, the
        // in-review state, with the account typed above kept in its remark.
        Map<String, Object> row = me.moneyBills.get(me.moneyBills.size() - 1);
        assertEquals("-", row.get("type"));
        assertEquals("500", row.get("transNum"));
        assertEquals(0, row.get("status"));
        assertTrue(((String) row.get("remark")).contains("alipay@example.com"));

        // The cash ledger shows it in review; the withdrawal screen says so too.
        WalletActivity again = wallet(me);
        assertEquals("51.88", text(again, R.id.tv_money));
        click(again, R.id.tv_money_detail);
        InAndOutListActivity cash = follow(again, InAndOutListActivity.class);
        RecyclerView rows = cash.findViewById(R.id.recyclerView);
        // Eight rows in all: the seven gift incomes plus the withdrawal.
        waitFor(() -> rows.getAdapter().getItemCount() == 8);
        View withdrawn = row(rows, "-500元");
        assertEquals("审核中", text(withdrawn, R.id.type));
        assertNotNull(row(rows, "+78.84元"));
        // While one withdrawal is still in review, opening the withdrawal screen again is refused
        // with a toast.
        withdrawal(again);
        waitForToast("你有一笔提现正在审核中");
    }

    @Test
    public void withdrawalChecksEachFieldAndTheBalance() {
        Store.User me = woman("13700000002");
        // Funds 600 as a single income bill, so the ledger starts with exactly one row.
        me.cash("+", 600, "礼物收入", 0, 60); // set by code
        WalletCenterActivity center = withdrawal(wallet(me));
        RecyclerView amounts = center.findViewById(R.id.recyclerView);

        click(center, R.id.submit);
        // The checks run in form order, account first and then name; each is reported in a dialog
        // that must be dismissed before the next submit.
        assertEquals("请完善提现账号", dialogText());
        dialog().dismiss();
        type(center, R.id.edt_account, "13700000002");
        click(center, R.id.submit);
        assertEquals("请完善提现人姓名", dialogText());
        dialog().dismiss();
        type(center, R.id.edt_name, "王芳");
        click(center, R.id.submit);
        // A missing amount is reported by a toast, not a dialog.
        assertNull(dialog());
        assertEquals("请选择提现金额", toast());

        click(row(amounts, "￥800"));
        click(center, R.id.submit);
        // 800 is more than the 600 balance, and this is the last check.
        assertEquals("当前余额不足", dialogText());
        dialog().dismiss();
        // None of the refused submits took money or added a bill.
        assertEquals(600.0, me.money, 0.001);
        assertEquals(1, me.moneyBills.size());
    }

    private static String dialogText() {
        Dialog d = dialog();
        assertNotNull(d);
        // Reads the message of the showing dialog from its content view, and fails the test when
        // no dialog is up.
        return ((android.widget.TextView) d.findViewById(R.id.content)).getText().toString();
    }
}
