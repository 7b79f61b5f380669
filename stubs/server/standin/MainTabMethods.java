package standin;

/** The main screen's other tabs: the followed feed, discover and mine. */
final class MainTabMethods {

    private MainTabMethods() {
    }

    static void register(ApiStandIn api, State state) {
    }
}
