/*
 * Part of the stand-in server: wallet, withdrawals, payout accounts, points.
 */
package server;

class WalletApi {

    static void register(MallServer s) {
    }
}
