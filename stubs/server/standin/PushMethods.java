package standin;

/** Push registration: the device record. */
final class PushMethods {

    private PushMethods() {
    }

    static void register(ApiStandIn api, State state) {
    }
}
