package standin;

import static standin.ApiStandIn.ok;

/** Accounts and the session: device registration, login, registration, passwords, phone. */
final class AccountMethods {

    private AccountMethods() {
    }

    static void register(ApiStandIn api, State state) {
        api.on("devicereg", (p, s) -> ok(J.obj("token", state.newToken(null))));
    }
}
