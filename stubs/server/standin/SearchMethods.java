package standin;

/** Search: hot words, suggestions, results. */
final class SearchMethods {

    private SearchMethods() {
    }

    static void register(ApiStandIn api, State state) {
    }
}
