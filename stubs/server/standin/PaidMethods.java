package standin;

/** Paid content and orders: essence articles, unlocking, lecturers' plans, history. */
final class PaidMethods {

    private PaidMethods() {
    }

    static void register(ApiStandIn api, State state) {
    }
}
