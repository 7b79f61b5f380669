package standin;

/** Settings, do-not-disturb and feedback. */
final class SettingsMethods {

    private SettingsMethods() {
    }

    static void register(ApiStandIn api, State state) {
    }
}
