package standin;

/** Wallet and vouchers: balance, recharge, bought services, vouchers. */
final class WalletMethods {

    private WalletMethods() {
    }

    static void register(ApiStandIn api, State state) {
    }
}
