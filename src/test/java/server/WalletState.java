package server;

import java.math.BigDecimal;

/**
 * For tests in other packages: the wallet state of the stand-in server.
 */
public final class WalletState {

    public static void income(Store.User user, String money) {
        // money is a decimal string such as "12.50"; text BigDecimal cannot parse throws
        // NumberFormatException.
        WalletApi.addIncome(user, "测试收入", new BigDecimal(money));
    }

    public static int account(Store.User user, int type, String code, String person) {
        WalletApi.Account a = new WalletApi.Account();
        a.id = Store.nextId();
        a.userId = user.id;
        a.type = type;
        a.bankCode = code;
        a.bankPerson = person;
        // Only type 2 gets a bank name.
        a.bankName = type == 2 ? "招商银行" : "";
        WalletApi.accounts.put(a.id, a);
        return a.id;
    }
}
