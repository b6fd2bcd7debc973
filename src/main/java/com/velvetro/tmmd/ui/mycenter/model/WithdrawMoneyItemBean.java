package com.velvetro.tmmd.ui.mycenter.model;

/**
 * One fixed withdrawal amount of the wallet centre and whether it is chosen.
 */
public class WithdrawMoneyItemBean {

    private int money;
    private boolean checked;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
